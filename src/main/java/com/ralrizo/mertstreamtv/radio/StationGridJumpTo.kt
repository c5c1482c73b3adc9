/*
 * Brings one list item into view, then moves focus onto it, retrying because requestFocus can
 * throw until the item is ready.
 */
package com.ralrizo.mertstreamtv.radio

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** Scrolls [targetIndex] into view, then tries up to eight times, 30 ms apart, to focus its requester. */
suspend fun stationGridJumpTo(
    listState: LazyListState,
    targetIndex: Int,
    itemFocusRequesters: List<FocusRequester>,
) {
    // A failed scroll is ignored; an index outside itemFocusRequesters throws inside runCatching,
    // so all eight attempts fail quietly.
    runCatching {
        listState.scrollToItem(targetIndex)
    }

    var attempts = 0
    while (attempts < 8) {
        if (attempts > 0) delay(30L)
        val focused = runCatching {
            itemFocusRequesters[targetIndex].requestFocus()
        }.isSuccess
        if (focused) break
        attempts++
    }
}
