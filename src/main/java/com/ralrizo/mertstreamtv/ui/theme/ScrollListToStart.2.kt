/*
 * Scrolls a lazy list to its first item and swallows any failure from the scroll.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollListToStart(listState: LazyListState) {
    runCatching { listState.scrollToItem(0) }
}
