/*
 * Scrolls the sidebar list to an index and requests focus on that row, retrying up to eight times.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal suspend fun focusSidebarScroll(
    requesters: List<FocusRequester>,
    index: Int,
    listState: LazyListState,
    controller: ContentGridController
) {
    // The first pass waits 16 ms and later passes wait 50 ms, so all attempts span at most about
    // 366 ms; they stop once one succeeds.
    repeat(8) { attempt ->
        delay(if (attempt == 0) 16L else 50L)
        // A failed scroll must not stop the focus attempts.
        runCatching { listState.scrollToItem(index) }.onFailure { if (it is CancellationException) throw it }
        requesters.getOrNull(index)?.let { if (tryRequestFocus(controller, it)) return }
    }
}
