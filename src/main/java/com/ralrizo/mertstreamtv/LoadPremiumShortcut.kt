/*
 * Opens the live screen from a premium-folder shortcut. It loads the live-type folders from
 * PremiumFolderDatabase and looks for the folder holding the last watched channel. If none holds
 * it, it falls back to the item with the lowest sortOrder in the first non-empty folder. The
 * chosen folder's id becomes the shortcut key, and the item's id, custom name and poster are
 * written into Compose state. Navigation to the live route happens even when nothing matched.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

suspend fun loadPremiumShortcut(
    context: Context,
    navigate: (String, Boolean) -> Unit,
    watchPremiumShortcutKey: MutableState<String?>,
    watchStreamId: MutableIntState,
    watchCustomName: MutableState<String?>,
    watchPosterUrl: MutableState<String?>
) {
    val db = com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderDatabase.getInstance(context)
    val allFolders = db.premiumFolderDao().getAllFoldersWithItems().filter { it.folder.type == "live" }
    // The last channel id is turned into a string because item streamIds are stored as strings.
    val lastActiveId = PrefsHelper.getLastChannelId(context).toString()
    
    // Find the folder that contains this channel
    var containingFolder = allFolders.find { folder ->
        folder.items.any { it.streamId == lastActiveId }
    }
    
    // Find the item in that folder
    var containingItem = containingFolder?.items?.find { it.streamId == lastActiveId }
    
    // If not found, default to the lowest-sorted item of the first non-empty folder
    if (containingItem == null) {
        containingFolder = allFolders.firstOrNull { it.items.isNotEmpty() }
        containingItem = containingFolder?.items?.minByOrNull { it.sortOrder }
    }
    
    if (containingFolder != null && containingItem != null) {
        watchPremiumShortcutKey.value = "premium_folder_shortcut_" + containingFolder.folder.id
        // A streamId that is not numeric becomes -1.
        watchStreamId.intValue = containingItem.streamId.toIntOrNull() ?: -1
        watchCustomName.value = containingItem.customName
        watchPosterUrl.value = containingItem.posterUrl
        val routeStr = MainActivityContent.getLiveRoute(context)
        navigate(routeStr, false)
    } else {
        // Fallback when no item was found: still pass the first folder's key, if any, so it tries to load
        val firstFolder = allFolders.firstOrNull()
        // With no live folders at all, the key is an empty string.
        watchPremiumShortcutKey.value = if (firstFolder != null) "premium_folder_shortcut_" + firstFolder.folder.id else ""
        // Only the key and the id are reset here, so the custom name and poster keep their earlier
        // values.
        watchStreamId.intValue = -1
        val routeStr = MainActivityContent.getLiveRoute(context)
        navigate(routeStr, false)
    }
}
