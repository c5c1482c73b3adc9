/*
 * Confirm button for the EPG URL editor that hides the keyboard, trims surrounding whitespace from
 * the text in urlState and passes the result to onValueChange.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun EpgUrlConfirmButton(
    keyboardController: SoftwareKeyboardController?,
    onValueChange: (String) -> Unit,
    urlState: MutableState<String>
) {
    // urlState is not a remember key, but the lambda reads urlState.value only when clicked, so it
    // sends the text as it is at that moment.
    PlayerTextButton(AppStrings.composeString(R.string.btn_confirm_done), remember(keyboardController, onValueChange) {
        {
            keyboardController?.hide()
            val trimmed = urlState.value.trim()
            onValueChange(trimmed)
        }
    })
}
