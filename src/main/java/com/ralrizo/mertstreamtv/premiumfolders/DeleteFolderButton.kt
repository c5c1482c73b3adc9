/*
 * Shows a small localized delete button. Its click runs a DeleteFolderAction bound to the view
 * model, the folder id, the last-focused-folder state and the delete-dialog flag.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun DeleteFolderButton(viewModel: PremiumFoldersViewModel, folderId: Long, updateLastFocusedFolderId: MutableState<Long?>, updateShowDeleteDialog: MutableState<Boolean>) {
        // The action is rebuilt when the view model or folder id changes, but not when either
        // state object changes, so it keeps the first ones it was given.
        androidx.compose.material3.Button(
            onClick = remember(viewModel, folderId) { DeleteFolderAction(viewModel, folderId, updateLastFocusedFolderId, updateShowDeleteDialog) as () -> Unit }
        ) { androidx.compose.material3.Text(AppStrings.str(R.string.delete), fontSize = 10.sp) }
}
