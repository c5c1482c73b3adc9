/*
 * Failure counterpart of onImportSuccess. It does the same dialog and picked-URI reset, then posts
 * a localized failure message that takes the exception's message as its argument.
 */
package com.ralrizo.mertstreamtv

import android.content.Context

import androidx.compose.runtime.MutableState

fun onImportFailure(
    activity: MainActivity,
    context: Context,
    error: Exception,
    dialogState: MutableState<Boolean>,
    messageState: MutableState<String?>
) {
    setDialogFlag(dialogState, false)
    activity.pickedUriState.value = null
    // error.message may be null and is passed to the formatter unchanged.
    messageState.value = AppStrings.getLocalizedStringWithArgs(context, R.string.backup_import_failed, error.message)
}
