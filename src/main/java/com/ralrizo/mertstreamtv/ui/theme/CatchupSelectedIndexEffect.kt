/*
 * Suspending effect that, only while visible is true, records index as the selected index and
 * jumps the list there without animation.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class CatchupSelectedIndexEffect(
    private val index: Int,
    private val visible: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int>,
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        if (visible.value) {
            // selectedIndex is written before the scroll, so it stays set even if scrollToItem
            // throws.
            selectedIndex.value = index
            try {
                listState.scrollToItem(index)
            } catch (e: Throwable) {}
        }
    }
}
