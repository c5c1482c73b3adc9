/*
 * Renders the uppercase close text button, which on tap runs ExitOrDismissAction with the activity
 * and the dialog-visibility state.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.ui.theme.PlayerTextButton
import unnamed.ExitOrDismissAction

@Composable
fun CloseButtonContent(activity: MainActivity, showPlayerDialog: MutableState<Boolean>) {
    PlayerTextButton(AppStrings.composeString(R.string.close).uppercase(), {
        ExitOrDismissAction(activity, showPlayerDialog, 0).invoke()
    })
}
