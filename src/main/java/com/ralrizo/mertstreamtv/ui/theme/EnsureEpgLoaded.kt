/*
 * Asks the view model to make sure XMLTV guide data is loaded for the given account, passing a
 * callback that refreshes which channel rows show EPG details.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

internal fun ensureEpgLoaded(
    viewModel: LivePlayerViewModel,
    server: String,
    username: String,
    password: String,
    channelListController: ChannelListController,
    channelListAdapter: ChannelListAdapter
) {
    viewModel.ensureXmltvLoaded(server, username, password) {
        channelListController.refreshEpgVisibility(channelListAdapter)
    }
}
