/*
 * Closes the import dialog, clears the activity's picked URI and posts a localized success message
 * to the message state.
 */
package com.ralrizo.mertstreamtv

import android.content.Context

import androidx.compose.runtime.MutableState

fun onImportSuccess(
    activity: MainActivity,
    context: Context,
    dialogState: MutableState<Boolean>,
    messageState: MutableState<String?>
) {
    setDialogFlag(dialogState, false)
    activity.pickedUriState.value = null
    // This replaces any earlier message held in messageState.
    messageState.value = AppStrings.getLocalizedString(context, R.string.backup_imported_successfully)
}

/** Shows (true) or hides (false) the dialog the state drives. */
fun setDialogFlag(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}
