/*
 * Loads channels only when the stored shortcut value starts with the premium folder shortcut
 * prefix; any other value, empty included, returns without calling the view model.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

fun loadFolderShortcut(
    viewModel: LivePlayerViewModel,
    accountKey: String,
    categoryKey: String,
    streamKey: String,
    shortcutState: MutableState<String>
) {
    if (!shortcutState.value.startsWith(
            "premium_folder_shortcut_"
        )
    ) return
    val shortcut = shortcutState.value
    viewModel.loadChannelsForCategory(
        accountKey,
        categoryKey,
        streamKey,
        shortcut,
        emptyList()
    )
}
