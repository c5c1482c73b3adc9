/*
 * Refreshes in a fixed order: a full playlist refresh through the engine, then a category fetch,
 * then a channel reload for the shortcut category if one is set.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

suspend fun refreshPlaylist(
    context: android.content.Context,
    serverUrl: String,
    username: String,
    password: String,
    viewModel: LivePlayerViewModel,
    shortcutState: State<String>
) {
    com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine.performFullPlaylistRefresh(
        context, serverUrl, username, password
    )
    viewModel.fetchCategories(context, serverUrl, username, password)
    val shortcut = shortcutState.value
    // An empty shortcut names no category, so only the categories are refreshed.
    if (shortcut.isNotEmpty()) {
        viewModel.loadChannelsForCategory(serverUrl, username, password, shortcut, emptyList())
    }
}
