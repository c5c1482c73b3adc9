/*
 * Opens the first premium folder item as a live stream. The task takes the first snapshot of the
 * folders flow, picks the first folder that has items, then picks that folder's item with the
 * lowest sortOrder. It sets the player states and navigates to "live_player". If no folder has
 * items, it opens "premium_folders" instead.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderDatabase
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.first

suspend fun openPremiumShortcutTask(
    context: Context,
    onNavigate: Function2<String, Boolean, Unit>,
    playerModeState: MutableState<String>,
    sourceState: MutableState<String>,
    selectedIndex: MutableIntState,
    titleState: MutableState<String?>,
    posterState: MutableState<String?>
) {
    val folders = PremiumFolderDatabase.getInstance(context).premiumFolderDao()
        .observeFolders().first()
    val folder = folders.firstOrNull { folder -> folder.items.isNotEmpty() }
    val item = folder?.items?.minByOrNull { it.sortOrder }
    if (folder != null && item != null) {
        playerModeState.value = "live"
        // The source tag includes the folder id, for example the folder with id 3 gives
        // "premium_folder_shortcut_3".
        sourceState.value = "premium_folder_shortcut_" + folder.folder.id
        // A streamId that is not numeric sets the index to -1 instead of throwing.
        selectedIndex.intValue = item.streamId.toIntOrNull() ?: -1
        titleState.value = item.customName
        posterState.value = item.posterUrl

        onNavigate("live_player", true)
    } else {

        onNavigate("premium_folders", true)
    }
}
