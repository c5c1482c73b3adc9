/*
 * Renders a save button whose click runs SettingsActionHandler2 with the context, the name and
 * path states and the dialog state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import unnamed.SettingsActionHandler2

@Composable
internal fun SaveFolderButton(
    context: Context,
    nameState: MutableState<String>,
    pathState: MutableState<String>,
    showDialogState: MutableState<Boolean>
) {
    // context is the only key, so a new context gives a new handler. Otherwise the state objects
    // from the first build are kept.
    val onClick = remember(context) { SettingsActionHandler2(
        context,
        nameState,
        pathState,
        showDialogState,
        1
    ) }
    Button(
        onClick = onClick,
        content = ComposableSingletons.CommonComponentsKt.commonComponentsLambda19
    )
}
