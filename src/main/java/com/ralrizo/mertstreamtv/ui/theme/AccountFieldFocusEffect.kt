/*
 * Runs as a suspend side effect when the account form opens. After a short wait it puts focus on
 * the first field of the active mode, m3uName in M3U mode and name otherwise. It can then show a
 * long toast about playlists. The two steps are independent, so the toast can appear even when no
 * focus is requested.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.widget.Toast

import androidx.compose.ui.focus.FocusRequester

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.R

import kotlinx.coroutines.delay

internal suspend fun accountFieldFocusEffect(
    shouldRequestFocus: Boolean,
    showM3u: Boolean,
    m3uNameFocusRequester: FocusRequester,
    nameFocusRequester: FocusRequester,
    showPlaylistHint: Boolean,
    context: Context
) {
    if (shouldRequestFocus) {
        // The 200 ms pause gives the fields time to be composed before their requesters are used.
        delay(200)
        
        // Any exception from the focus request is swallowed, so the toast step below still runs.
        try {
            // Request focus based on mode
            if (showM3u) {
                m3uNameFocusRequester.requestFocusSafely()
            } else {
                nameFocusRequester.requestFocusSafely()
            }
        } catch (e: Exception) {
            // Handle focus request errors gracefully
        }
    }

    if (showPlaylistHint) {
        // Show toast to inform user
        AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.if_playlist_doesnt_play), Toast.LENGTH_LONG)
    }
}
