/*
 * Effect body that uses a pending focus index once: it clears the shared state, then moves row
 * focus to that item through wrapFocusTo.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.RecentItem
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class HomeContentRowPendingFocus(
    private val items: List<RecentItem>,
    private val pendingIndex: MutableState<Int?>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val rowItems: List<FocusRequester>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(effectScope: CoroutineScope) {
        val index = pendingIndex.value ?: return
        // Clearing before focusing means the same index is never applied twice, even if the effect
        // runs again.
        pendingIndex.value = null
        if (items.isNotEmpty()) {
            // Clamping keeps an outdated index valid after the list shrinks; for example, index 7
            // with 5 items focuses index 4.
            wrapFocusTo(
                scope,
                listState,
                rowItems,
                index.coerceIn(0, items.lastIndex),
            )
        }
    }
}
