/*
 * Always clears the picked Uri, then shows the success dialog when there is no error, or else
 * stores the error text.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableState

fun handleSaveResult(
    activity: MainActivity,
    error: String?,
    showSaveSuccessDialog: MutableState<Boolean>,
    saveValidationError: MutableState<String?>
) {
    activity.pickedUriState.value = null
    if (error == null) showSaveSuccessDialog.value = true
    else saveValidationError.value = error
}
