/*
 * Moves focus to a list item that may not be composed yet. The function scrolls to the item first,
 * then retries focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun wrapFocusTo(
    targetIndex: Int,
    listState: LazyListState,
    focusRequesters: List<FocusRequester>,
    scope: CoroutineScope
) {
    scope.launch {
        // A failed scroll is ignored, so focus attempts still run afterwards.
        runCatching { listState.scrollToItem(targetIndex) }.onFailure { if (it is CancellationException) throw it }
        // Up to six focus attempts, 30 ms apart
        repeat(6) { attempt ->
            if (runCatching { focusRequesters[targetIndex].requestFocus() }.isSuccess) return@launch
            // The last attempt does not wait, so there are at most five delays, 150 ms in total.
            if (attempt < 5) delay(30L)
        }
    }
}
