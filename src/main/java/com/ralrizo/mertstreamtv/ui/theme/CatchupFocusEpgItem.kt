/*
 * Scrolls a lazy list to an index, then keeps asking that item's FocusRequester for focus until a
 * request completes without throwing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

suspend fun focusEpgItem(
    animate: Boolean,
    listState: LazyListState,
    index: Int,
    focusItems: List<FocusRequester>,
) {
    // Scroll failures are swallowed, so focus is still attempted; an out-of-range index fails all
    // eight tries without any error surfacing.
    runCatching {
        if (animate) {
            listState.animateScrollToItem(index)
        } else {
            listState.scrollToItem(index)
        }
    }.onFailure { if (it is CancellationException) throw it }
    // Retry the focus request up to 8 times, 40 ms apart
    var success = false
    var attempt = 0
    while (attempt < 8 && !success) {
        if (attempt > 0) delay(40L)
        runCatching { focusItems[index].requestFocus() }
            .onSuccess { success = true }
        attempt++
    }
}
