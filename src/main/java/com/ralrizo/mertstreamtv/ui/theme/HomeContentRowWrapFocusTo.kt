/*
 * Scrolls a lazy row to a target index and then moves focus onto that item's focus requester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal suspend fun wrapFocusTo(
    listState: LazyListState,
    targetIndex: Int,
    focusRequesters: List<FocusRequester>
) {
    // A failed scroll is ignored, so focus is still attempted.
    runCatching { listState.scrollToItem(targetIndex) }.onFailure { if (it is CancellationException) throw it }
    // The target item may not be composed right after scrolling, so focus is retried a few times.
    repeat(6) { attempt ->
        if (attempt > 0) delay(30)
        // A throwing requestFocus is swallowed; six attempts span 150 ms of delay, then it gives
        // up silently.
        if (runCatching { focusRequesters[targetIndex].requestFocus() }.isSuccess) return
    }
}
