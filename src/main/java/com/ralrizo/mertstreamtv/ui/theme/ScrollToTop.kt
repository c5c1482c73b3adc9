/*
 * The flag is read once per call, so callers must call again after it changes. scrollToItem jumps
 * without animating.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/**
 * Scrolls the list to the top if [active] is true; failures of the scroll are ignored.
 */
internal suspend fun scrollToTopWhen(active: MutableState<Boolean>, listState: LazyListState) {
    if (active.value) {
        runCatching { listState.scrollToItem(0) }
    }
}
