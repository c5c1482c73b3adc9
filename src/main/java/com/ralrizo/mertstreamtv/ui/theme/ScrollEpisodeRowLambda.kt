/*
 * Does nothing when the controller has no grid; otherwise increments its scroll token before
 * passing 0 to the grid.
 */
package com.ralrizo.mertstreamtv.ui.theme

private suspend fun scrollEpisodeRowToStart(controller: EpisodeRowController) {
    val gridView = controller.gridView ?: return

    controller.scrollToken++
    gridView.scrollToPosition(0)
}
