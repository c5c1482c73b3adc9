/*
 * Renders an uppercased text button whose click runs ClearFlagAction(26, dialogState).
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ClearFlagAction

@Composable
fun SettingsScreenLambda58(dialogState: MutableState<Boolean>) {
    // Unkeyed remember keeps the action built with the first dialogState passed in.
    PlayerTextButton(text = AppStrings.composeString(R.string.action_cancel_common).uppercase(), onClick = remember { ClearFlagAction(26, dialogState) })
}
