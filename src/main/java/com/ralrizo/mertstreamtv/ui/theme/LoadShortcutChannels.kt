/*
 * Loads channels into the view model, with an empty list, only for shortcut ids that start with
 * the premium folder prefix; any other id does nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

internal suspend fun loadShortcutChannels(
    viewModel: LivePlayerViewModel,
    username: String,
    password: String,
    baseUrl: String,
    shortcutIdState: MutableState<String>
) {
    // Kısayolların kendi ViewModel'e kanal yüklemesi için:
    val selId = shortcutIdState.value

    if (selId.startsWith("premium_folder_shortcut_")) {
        viewModel.loadChannelsForCategory(username, password, baseUrl, selId, emptyList())
    }
}
