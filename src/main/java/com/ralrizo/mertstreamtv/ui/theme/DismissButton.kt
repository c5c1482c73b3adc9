/*
 * Renders a button whose click runs ResetStateAction on showDialogState. The action is remembered
 * with no keys, so it is created once while the button stays composed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import unnamed.ResetStateAction

@Composable
internal fun DismissButton(showDialogState: MutableState<Boolean>) {
    val onClick = remember { ResetStateAction(27, showDialogState) as () -> Unit }
    Button(
        onClick = onClick,
        content = CommonComponentsLambda12
    )
}
