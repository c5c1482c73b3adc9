/*
 * Publishes the given grid controller into the shared gridState holder each time run is called.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

class GridStateSyncOne(
    private val gridController: ContentGridController,
    private val gridState: MutableState<ContentGridController?>
) {
    suspend fun run() {
        gridState.value = gridController
    }
}
