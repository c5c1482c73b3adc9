/*
 * Renders a button whose click runs ScreenStateAction on the name and path states. With no
 * remember keys, the action is built once and keeps the state instances it received first.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import unnamed.ScreenStateAction

@Composable
internal fun ResetFolderButton(nameState: MutableState<String>, pathState: MutableState<String>) {
    val onClick = remember { ScreenStateAction(nameState, pathState, 4) as () -> Unit }
    Button(
        onClick = onClick,
        content = CommonComponentsContent20.instance
    )
}
