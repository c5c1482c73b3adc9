/*
 * Jumps the list to its first item without animation, swallowing any thrown failure.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollListToStart(listState: LazyListState) {
    runCatching { listState.scrollToItem(0) }
}
