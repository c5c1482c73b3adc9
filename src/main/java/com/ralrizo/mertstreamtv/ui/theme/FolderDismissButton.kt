/*
 * Shows a button whose content is FolderDismissButtonContent and whose click runs a
 * ResetStateAction over the selector visibility state; the action is remembered once, with no
 * keys.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import unnamed.ResetStateAction

@Composable
fun FolderDismissButton(showFolderSelectorState: MutableState<Boolean>) {
    Button(
        onClick = remember { ResetStateAction(26, showFolderSelectorState) as () -> Unit },
        content = { FolderDismissButtonContent() }
    )
}
