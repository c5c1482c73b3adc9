/*
 * Ends an import that threw by clearing the importing flag and picked file, then showing the
 * exception's message.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableState

suspend fun importErrorReset(
    activity: MainActivity, context: android.content.Context, e: Exception,
    isImporting: MutableState<Boolean>, importStatus: MutableState<String>
) {
    isImporting.value = false
    activity.pickedUriState.value = null
    importStatus.value = context.appStringsFormat(R.string.playlist_error_fmt, e.message)
}

/** Ends an import whose file gave nothing to read. */
suspend fun importNoFileReset(
    activity: MainActivity, context: android.content.Context,
    isImporting: MutableState<Boolean>, importStatus: MutableState<String>
) {
    isImporting.value = false
    activity.pickedUriState.value = null
    importStatus.value = context.appStrings(R.string.file_cannot_read)
}

/** Ends an import whose local copy could not be written. */
suspend fun importFailureReset(
    activity: MainActivity, context: android.content.Context, e: Exception,
    isImporting: MutableState<Boolean>, importStatus: MutableState<String>
) = importErrorReset(activity, context, e, isImporting, importStatus)
