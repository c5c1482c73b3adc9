/*
 * Shows a text button labelled from AppStrings whose click action is a PinDialogAction built from
 * the context and the given state holders.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.PinDialogAction

@Composable
internal fun PinDialogRow(context: Context, currentPin: MutableState<*>, newPin: MutableState<*>, confirmPin: MutableState<*>, dialogOpen: MutableState<*>) {
    val okLabel = AppStrings.composeString(R.string.action_ok_label)
    // The action is remembered with context as its key: a new context rebuilds it, while new state
    // holders alone keep the old one.
    val onOk = remember(context) { PinDialogAction(context, currentPin, newPin, confirmPin, dialogOpen, 0) }
    PlayerTextButton(okLabel, onOk)
}
