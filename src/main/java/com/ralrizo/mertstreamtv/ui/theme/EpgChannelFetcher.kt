/*
 * Holds a channel id, date and type so callers request that channel's EPG from the view model by
 * passing only an index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

internal class EpgChannelFetcher(
    private val viewModel: LivePlayerViewModel,
    private val channelId: String,
    private val date: String,
    private val type: String,
) {
    suspend fun fetch(index: Int) {
        viewModel.fetchEpgForChannel(index, 6, channelId, date, type)
    }
}
