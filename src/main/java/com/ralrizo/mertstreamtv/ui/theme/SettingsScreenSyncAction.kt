/*
 * Refreshes the playlist for the given credentials and URL, then reloads the account details into
 * the caller's states and reports the outcome in a short toast.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine

class SettingsScreenSyncAction(
    private val context: Context,
    private val username: String,
    private val password: String,
    private val url: String,
    private val onSyncSuccess: () -> Unit,
    private val statusValState: androidx.compose.runtime.MutableState<String>,
    private val expValState: androidx.compose.runtime.MutableState<String>,
    private val actConnState: androidx.compose.runtime.MutableState<String>,
    private val maxConnState: androidx.compose.runtime.MutableState<String>
) {
    /**
     * Suspends until the refresh finishes, so it must be called from a coroutine. The order is
     * fixed: first onSyncSuccess, then the four state reloads, then the toast.
     */
    suspend fun run() {
        try {
            val result = UniversalPlaylistEngine.performFullPlaylistRefresh(context, username, password, url)
            onSyncSuccess()
            // Reload the account info from the saved preferences
            statusValState.value = PrefsHelper.getStatus(context)
            expValState.value = PrefsHelper.getExpiryText(context)
            actConnState.value = PrefsHelper.getActiveConnections(context)
            maxConnState.value = PrefsHelper.getMaxConnections(context)

            // A null result selects a fixed message; any other result is formatted into the second
            // message.
            val message = if (result == null) {
                AppStrings.getLocalizedString(context, R.string.sync_completed)
            } else {
                AppStrings.getLocalizedFormattedString(context, R.string.sync_failed_format, result)
            }
            AppToast.showToast(context, message, android.widget.Toast.LENGTH_SHORT)
        } catch (e: Exception) {
            // Any Exception from the refresh, the callback, the preference reads or the message
            // lookup lands here. The states may therefore already be partly updated when this
            // fallback toast appears.
            AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.hub_sync_check_manual), android.widget.Toast.LENGTH_SHORT)
        }
    }
}
