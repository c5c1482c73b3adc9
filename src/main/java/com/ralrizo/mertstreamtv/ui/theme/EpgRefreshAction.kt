/*
 * Refreshes the EPG using the saved server address, username and password, then reports a message
 * and a success flag through shared states. Being suspend, it can only be called from a coroutine
 * or another suspend function.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.epg.EpgManager
import kotlinx.coroutines.CancellationException

/**
 * Refreshes the EPG with the stored credentials and reports the result; always clears [isRefreshing] at the end.
 */
internal class EpgRefreshAction(
    private val context: Context,
    private val refreshMessage: MutableState<String?>,
    private val refreshSuccess: MutableState<Boolean?>,
    private val isRefreshing: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        try {
            val serverUrl = PrefsHelper.getServerUrl(context)
            val username = PrefsHelper.getUsername(context)
            val password = PrefsHelper.getPassword(context)
            val totalPrograms = EpgManager.refreshAndValidateEpg(
                context,
                serverUrl,
                username,
                password
            )
            // The channel count returned, say 120, becomes the success message argument.
            this.refreshMessage.value = AppStrings.getLocalizedStringWithArgs(this.context, R.string.settings_epg_refresh_success_desc, totalPrograms)
            this.refreshSuccess.value = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other Exception from the credential reads or the refresh lands here, and a null
            // message becomes an empty argument.
            this.refreshMessage.value = AppStrings.getLocalizedStringWithArgs(this.context,R.string.settings_epg_refresh_fail_snackbar, e.message?:"")
            this.refreshSuccess.value = false
        } finally {
            // Runs on both paths, so the refreshing indicator always ends false.
            this.isRefreshing.value = false
        }
    }
}
