/*
 * Suspending effect that animates the list to the item at index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class CatchupScrollEffect(
    private val index: Int,
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        // A negative index means there is no target, so nothing scrolls; exceptions from the
        // animated scroll, such as cancellation, are swallowed.
        if (index >= 0) {
            try {
                listState.animateScrollToItem(index)
            } catch (e: Throwable) {}
        }
    }
}
