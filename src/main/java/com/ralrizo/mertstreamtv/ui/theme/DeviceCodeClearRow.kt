/*
 * Shows a text button labelled from AppStrings that runs a ClearInputsAction over the polling,
 * device-code, user-code and loading states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ClearInputsAction

@Composable
internal fun DeviceCodeClearRow(pollingState: MutableState<*>, deviceCodeState: MutableState<*>, userCodeState: MutableState<*>, loadingState: MutableState<*>) {
    val cancel = AppStrings.composeString(R.string.action_cancel_common)
    // remember has no keys, so the action keeps the state holders from the first composition even
    // if different ones are passed later.
    val clear = remember { ClearInputsAction(pollingState, deviceCodeState, userCodeState, loadingState, 1) as () -> Unit }
    PlayerTextButton(cancel, clear)
}
