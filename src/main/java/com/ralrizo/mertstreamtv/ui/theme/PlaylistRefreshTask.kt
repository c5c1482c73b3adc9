/*
 * Runs a full playlist refresh through UniversalPlaylistEngine with the stored password, reports
 * the outcome in a toast and always clears the caller's loading flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine

suspend fun runPlaylistRefresh(context: Context, playlistName: String, playlistUrl: String, isLoading: MutableState<Boolean>) {
    try {
        val result = UniversalPlaylistEngine.performFullPlaylistRefresh(
            context,
            playlistName,
            playlistUrl,
            PrefsHelper.getPassword(context)
        )
        
        // A non-null result is treated as the failure reason and inserted into the failure text,
        // while null means the playlist was added.
        val message = if (result != null) {
            AppStrings.getLocalizedStringWithArgs(context, R.string.up_failed_reason, result)
        } else {
            AppStrings.getLocalizedString(context, R.string.playlist_added)
        }
        AppToast.showToast(context, message, 0)
    } catch (e: Exception) {
        AppToast.showToast(context, AppStrings.getLocalizedStringWithArgs(context, R.string.up_failed_reason, e.message ?: ""), 0)
    } finally {
        // This runs after success, failure and exceptions alike, so the submit key handler accepts
        // presses again.
        isLoading.value = false
    }
}
