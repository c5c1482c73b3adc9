/*
 * Scrolls the sports row to target, then makes up to six attempts, 30 ms apart, to give focus to
 * that item's requester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

private suspend fun wrapFocusTo(
    listState: LazyListState,
    target: Int,
    focusRequesters: List<FocusRequester>
) {
    // A failed scroll is ignored, so focus is still attempted.
    runCatching { listState.scrollToItem(target) }.onFailure { if (it is CancellationException) throw it }
    // The target item may not be composed right after scrolling, so focus is retried a few times.
    repeat(6) { attempt ->
        if (attempt > 0) delay(30)
        if (runCatching { focusRequesters[target].requestFocus() }.isSuccess) return
    }
}
