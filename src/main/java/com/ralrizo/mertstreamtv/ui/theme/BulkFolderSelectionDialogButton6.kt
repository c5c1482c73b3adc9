/*
 * Draws a Material3 button whose click handler is built from the context and the three dialog
 * states, and is kept across recompositions.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.CustomFolder
import unnamed.SettingsActionHandler2

/**
 * Button in BulkFolderSelectionDialog; its click action, remembered per context, creates the folder
 * named in folderPathState and reloads foldersState (SettingsActionHandler2 kind 0).
 */
internal class BulkFolderSelectionDialogButton6(val context: Context, val folderPathState: MutableState<String>, val foldersState: MutableState<List<CustomFolder>>, val dialogState: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {
    // The handler is keyed on the context only, so if new state objects arrive while the context
    // stays the same, it keeps using the earlier states.
    androidx.compose.material3.Button(onClick = remember(context) {
        SettingsActionHandler2(0, context, folderPathState, foldersState, dialogState)
    }, content = { TextButtonLabel() })
    }
}
