/*
 * Scrolls the list to an index, swallowing any exception the scroll throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollSidebarToIndex(listState: LazyListState, index: Int) {
    runCatching { listState.scrollToItem(index) }
}
