/*
 * Effect body that restores the row focus saved in HomeFocusMemory, but only when a restore is
 * requested and this row's key matches. It scrolls to the saved index, retries focusing that item,
 * and clears the request whether or not focus succeeds.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.model.RecentItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HomeContentRowRestoreFocus(
    private val memoryKey: String,
    private val items: List<RecentItem>,
    private val listState: LazyListState,
    private val focusRequesters: List<FocusRequester>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(effectScope: CoroutineScope) {
        if (!HomeFocusMemory.restoreRequested || HomeFocusMemory.savedKey != memoryKey) return
        if (items.isEmpty()) return
        val targetIndex = HomeFocusMemory.savedIndex.coerceIn(0, items.lastIndex)
        delay(60)
        runCatching { listState.scrollToItem(targetIndex) }.onFailure { if (it is CancellationException) throw it }
        // The first try comes after the 60 ms delay above, then up to 69 more follow at 60 ms
        // gaps, about 4.2 s in all, giving the scrolled item time to attach its requester.
        repeat(70) { attempt ->
            if (attempt > 0) delay(60)
            val ok = runCatching { focusRequesters[targetIndex].requestFocus() }.isSuccess
            if (ok) {
                HomeFocusMemory.restoreRequested = false
                return
            }
        }
        // Listede yoksa artık deneme; bir sonraki doğal ana sayfa odağına bırak.
        HomeFocusMemory.restoreRequested = false
    }
}
