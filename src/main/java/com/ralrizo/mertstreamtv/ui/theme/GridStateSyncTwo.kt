/*
 * Same as GridStateSyncOne: run writes gridController into gridState, replacing any previous or
 * null value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

class GridStateSyncTwo(
    private val gridController: ContentGridController,
    private val gridState: MutableState<ContentGridController?>
) {
    suspend fun run() {
        gridState.value = gridController
    }
}
