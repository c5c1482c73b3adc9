/*
 * Reads the current index from shared int state when invoked and animates the lazy list to that
 * item, catching and discarding failures so the caller sees no error.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

internal class SmartContextPanelScrollToIndexRetry(
    private val listState: LazyListState,
    private val indexState: MutableIntState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching { listState.animateScrollToItem(indexState.intValue) }
    }
}
