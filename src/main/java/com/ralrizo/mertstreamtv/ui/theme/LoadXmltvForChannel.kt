/*
 * Suspends while the view model ensures XMLTV data for one channel and time window, passing null
 * as the final argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

private suspend fun loadXmltvForChannel(
    viewModel: LivePlayerViewModel,
    channelId: String,
    startTime: String,
    endTime: String
) {
    viewModel.ensureXmltvLoaded(
        channelId,
        startTime,
        endTime,
        null
    )
}
