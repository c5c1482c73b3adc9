/*
 * Moves focus back to the poster last focused in a home row, as recorded in HomeFocusMemory. It
 * scrolls the list to that index so the item is composed, then retries that item's FocusRequester
 * until a request succeeds, and clears the restore flag either way.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.model.TmdbResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal suspend fun restoreHomeTmdbFocus(
    rowKey: String,
    items: List<TmdbResult>,
    listState: LazyListState,
    requesters: List<FocusRequester>
) {
    if (!HomeFocusMemory.restoreRequested || HomeFocusMemory.savedKey != rowKey) return
    if (items.isEmpty()) return
    // A stale index is clamped into range: saved 9 with 5 items restores index 4.
    val targetIndex = HomeFocusMemory.savedIndex.coerceIn(0, items.lastIndex)
    delay(60)
    runCatching { listState.scrollToItem(targetIndex) }.onFailure { if (it is CancellationException) throw it }
    // Retry until the target item accepts focus, waiting between attempts.
    var attempt = 0
    while (attempt < 70) {
        if (attempt > 0) {
            delay(60)
        }
        val done = runCatching {
            requesters[targetIndex].requestFocus()
        }.isSuccess
        if (done) {
            HomeFocusMemory.restoreRequested = false
            return
        }
        attempt += 1
    }
    HomeFocusMemory.restoreRequested = false
}
