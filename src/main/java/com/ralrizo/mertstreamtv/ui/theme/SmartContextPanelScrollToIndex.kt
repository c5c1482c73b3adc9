/*
 * Animates a lazy list to the item whose index is read from shared int state at call time, and
 * ignores any exception the scroll throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

internal class SmartContextPanelScrollToIndex(
    private val listState: LazyListState,
    private val indexState: MutableIntState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching { listState.animateScrollToItem(indexState.intValue) }
    }
}
