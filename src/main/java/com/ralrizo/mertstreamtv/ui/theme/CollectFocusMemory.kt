/*
 * Runs until cancelled. snapshotFlow emits the scroll value once at the start and again on each
 * change, and each emission goes to HomeFocusMemory.savedRow.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshotFlow

/** Records the scroll position while no focus restore is pending. */
internal suspend fun collectFocusMemory(scrollState: ScrollState) {
    snapshotFlow { scrollState.value }.collect {
        if (!HomeFocusMemory.restoreRequested) {
            HomeFocusMemory.savedRow = it
        }
    }
}
