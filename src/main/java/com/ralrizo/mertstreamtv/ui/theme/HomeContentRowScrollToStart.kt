/*
 * Effect body that jumps the row back to its first item without animation and ignores any scroll
 * failure.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class HomeContentRowScrollToStart(
    private val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(effectScope: CoroutineScope) {
        runCatching { listState.scrollToItem(0) }
    }
}
