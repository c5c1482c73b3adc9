/*
 * Click handler for one folder row: it stores the recent item in the chosen folder through
 * PrefsHelper, then reloads every folder into foldersState so the list redraws. Otherwise it only
 * raises the confirm dialog.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.RecentItem

/**
 * Adds the recent item to the folder and refreshes the folder list; when neither the flag nor the
 * enabled state allows it, sets the confirm dialog state instead.
 */
internal class FolderSelectionDialogRowContent(val requiresConfirmation: Boolean, val context: Context, val folder: CustomFolder, val recentItem: RecentItem, val enabledState: State<Boolean>, val confirmDialogState: MutableState<Boolean>, val foldersState: MutableState<List<CustomFolder>>) : () -> Unit {

    override operator fun invoke() {
      // If either requiresConfirmation or enabledState.value is true, the item is added. The
      // dialog flag is set only when both are false.
      if (requiresConfirmation || enabledState.value) {
        PrefsHelper.addItemToFolder(context, recentItem, folder.id)
        // The list is read back from preferences after the write, so the state holds what was
        // actually stored.
        val updated = PrefsHelper.getCustomFolders(context)
        foldersState.value = updated
        } else {
        confirmDialogState.value = true
        }
    }
}
