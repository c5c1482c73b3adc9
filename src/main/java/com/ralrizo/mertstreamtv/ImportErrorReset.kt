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
