/*
 * Renders a save button whose click runs SettingsActionHandler2 with the context, the name and
 * folder-list states and the dialog state: it creates the named folder.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.CustomFolder

import unnamed.SettingsActionHandler2

@Composable
internal fun SaveFolderButton(
    context: Context,
    nameState: MutableState<String>,
    foldersState: MutableState<List<CustomFolder>>,
    showDialogState: MutableState<Boolean>
) {
    // context is the only key, so a new context gives a new handler. Otherwise the state objects
    // from the first build are kept.
    val onClick = remember(context) { SettingsActionHandler2(
        1,
        context,
        nameState,
        foldersState,
        showDialogState
    ) }
    Button(
        onClick = onClick,
        content = CommonComponentsContent19.instance
    )
}
