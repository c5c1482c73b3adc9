/*
 * Deletes an account, then makes the first remaining visible account active, or sends the user to
 * login when none are left. The chosen server URL, username and password are written to
 * PrefsHelper and copied into credentialsState. Both view models are reset, and onSwitched reports
 * the next screen. busyState stays true for the whole run, including early returns and failures.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel

class AccountSwitchTask(
    private val context:            Context,
    private val account:            Account,
    private val activity:           MainActivity,
    private val livePlayerViewModel: LivePlayerViewModel,
    private val dashboardViewModel:  DashboardViewModel,
    private val onSwitched:         (screen: String, needsLoad: Boolean) -> Unit,
    private val busyState:          MutableState<Boolean>,
    private val credentialsState:   MutableState<Triple<String, String, String>>
) {
    suspend fun run() {
        busyState.value = true
        try {
            // Always remove the account (M3U or otherwise)
            PrefsHelper.removeAccount(context, account)
    
            // The removal runs first, so the deleted account can't be picked here; the first entry
            // in the list becomes active.
            val firstRemaining = PrefsHelper.getVisibleAccounts(context).firstOrNull()
            if (firstRemaining == null) {
                // No accounts left — clear and go to login
                PrefsHelper.setServerUrl(context, "")
                PrefsHelper.setUsername(context, "")
                PrefsHelper.setPassword(context, "")
                credentialsState.value = Triple("", "", "")
                onSwitched("login", true)
                AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.account_deleted_toast), 1)
                return
            }
    
            // Use the next account
            val isM3u = firstRemaining.user == "M3U"
            // Accounts whose user is the literal "M3U" hold a playlist URL that needs resolving.
            // Other accounts store url (null becomes empty), user and pass as they are.
            if (!isM3u) {
                val serverUrl = firstRemaining.url ?: ""
                val username  = firstRemaining.user
                val password  = firstRemaining.pass
                PrefsHelper.setServerUrl(context, serverUrl)
                PrefsHelper.setUsername(context, username)
                PrefsHelper.setPassword(context, password)
                PrefsHelper.setAccountName(context, firstRemaining.name ?: "")
                credentialsState.value = Triple(serverUrl, username, password)
                livePlayerViewModel.resetCategoryState()
                dashboardViewModel.resetState()
                onSwitched("selection", true)
            } else {
                // M3U: resolve the URL first, then try to read the credentials from it
                val rawUrl = firstRemaining.url ?: ""
                // A null url reaches the activity's resolver as an empty string.
                val m3uUrl = activity.resolveM3u(rawUrl)
                // A non-null result is read as server URL, username and password, in that order.
                val parsed = PrefsHelper.parseM3uUrl(m3uUrl, true)
                if (parsed != null) {
                    val serverUrl = parsed.first
                    val username  = parsed.second
                    val password  = parsed.third
                    PrefsHelper.setServerUrl(context, serverUrl)
                    PrefsHelper.setUsername(context, username)
                    PrefsHelper.setPassword(context, password)
                    PrefsHelper.setAccountName(context, firstRemaining.name ?: "")
                    credentialsState.value = Triple(serverUrl, username, password)
                    livePlayerViewModel.resetCategoryState()
                    dashboardViewModel.resetState()
                    onSwitched("selection", true)
                } else {
                    // When parsing returns null, the resolved URL becomes the server URL and the
                    // account's saved user and pass are kept.
                    PrefsHelper.setServerUrl(context, m3uUrl)
                    PrefsHelper.setUsername(context, firstRemaining.user)
                    PrefsHelper.setPassword(context, firstRemaining.pass)
                    PrefsHelper.setAccountName(context, firstRemaining.name ?: "")
                    credentialsState.value = Triple(m3uUrl, firstRemaining.user, firstRemaining.pass)
                    livePlayerViewModel.resetCategoryState()
                    dashboardViewModel.resetState()
                    onSwitched("selection", true)
                }
            }
    
            // Reached after any of the three switch paths.
            AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.account_deleted_toast), 1)
        } finally {
            busyState.value = false
        }
    }
}
