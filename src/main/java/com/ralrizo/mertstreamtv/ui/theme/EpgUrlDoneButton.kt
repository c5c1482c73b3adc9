/*
 * Done button for the EPG URL editor, labelled with the upper-cased done string, that hides the
 * keyboard and then calls onConfirm.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun EpgUrlDoneButton(
    keyboardController: SoftwareKeyboardController?,
    onConfirm: () -> Unit
) {
    // The click lambda is remembered with both inputs as keys, so it is rebuilt only when the
    // controller or onConfirm changes.
    PlayerTextButton(
        AppStrings.composeString(R.string.done).uppercase(),
        remember(keyboardController, onConfirm) { { keyboardController?.hide(); onConfirm() } }
    )
}
