/*
 * Ends a rejected login by clearing the importing flag and picked file, then showing the
 * authentication-error message.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableState

suspend fun importStatusReset(
    activity: MainActivity, context: android.content.Context,
    isImporting: MutableState<Boolean>, importStatus: MutableState<String>
) {
    isImporting.value = false
    activity.pickedUriState.value = null
    importStatus.value = context.appStrings(R.string.playlist_auth_error)
}
