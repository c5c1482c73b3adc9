/*
 * Forwards one channel's index, id and time window to the view model's EPG fetch, with a fixed 6
 * as the second argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

private fun fetchChannelEpg(
    viewModel: LivePlayerViewModel,
    channelIndex: Int,
    channelId: String,
    startTime: String,
    endTime: String
) {
    viewModel.fetchEpgForChannel(
        channelIndex,
        6,
        channelId,
        startTime,
        endTime
    )
}
