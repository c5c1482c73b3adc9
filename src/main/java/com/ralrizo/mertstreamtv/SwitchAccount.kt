/*
 * Switches the app to a saved account and refreshes everything that depends on the active
 * credentials. For M3U entries it loads the playlist and parses credentials out of it, and it
 * continues only if an Xtream login check reports auth 1. Other accounts use their stored url,
 * user and pass directly. The credentials are then saved to prefs, the search index is rebuilt,
 * the shared credentials state is replaced, both view models are reset, the UI moves to
 * "selection", and postAccountSwitch is launched. isLoading stays true for the whole call and is
 * cleared in finally, even on the early return.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.LoginResponse
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import com.ralrizo.mertstreamtv.ui.theme.refreshAccountDetails
import com.ralrizo.mertstreamtv.utils.SearchIndexManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun switchAccount(
    account: Account,
    activity: MainActivity,
    context: Context,
    model: LivePlayerViewModel,
    dashboard: DashboardViewModel,
    onSwitched: (screen: String, shouldFetch: Boolean) -> Unit,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    credentials: MutableState<Triple<String, String, String>>
) {
    isLoading.value = true
    // The label falls back to user when name is null or empty, so name "" with user "abc" gives
    // "abc".
    val accountLabel = account.name?.takeIf { it.isNotEmpty() } ?: account.user
    try {
        val newUrl: String; val newUser: String; val newPass: String
        if (account.user == "M3U") {
            val accountUrl = account.url ?: ""
            val m3uContent = activity.loadM3uPlaylist(accountUrl)
            // If parsing returns null, the raw playlist content becomes the server url, paired
            // with the account's stored user and pass.
            val parsed = PrefsHelper.parseM3uUrl(m3uContent, true)
            if (parsed != null) { newUrl = parsed.first; newUser = parsed.second; newPass = parsed.third }
            else { newUrl = m3uContent; newUser = account.user; newPass = account.pass }
            // Building the client and running the login both happen on the IO dispatcher.
            val verifyApi    = withContext(Dispatchers.IO) { RetrofitClient.createApi(newUrl, newUser) }
            val loginResponse = withContext(Dispatchers.IO) { fetchLoginResponse(verifyApi, newUser, newPass) }
            // M3U accounts are only switched to after a successful login check
            if (loginResponse.userInfo?.auth != 1) {
                AppToast.showToast(context, AppStrings.getLocalizedStringWithArgs(context, R.string.hesap_dogrulama_basarisiz__kaydedildi, accountLabel), 1)
                // Returning here skips every prefs and state update, so the previous account stays
                // active.
                return
            }
        } else {
            newUrl = account.url ?: ""; newUser = account.user; newPass = account.pass
        }
        PrefsHelper.setServerUrl(context, newUrl)
        PrefsHelper.setUsername(context, newUser)
        PrefsHelper.setPassword(context, newPass)
        PrefsHelper.setAccountName(context, account.name ?: "")
        SearchIndexManager.initIndex(context, true)
        credentials.value = Triple(newUrl, newUser, newPass)
        model.resetCategoryState(); dashboard.resetState()
        AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.hesap_basariyla_degistirildi), 0)
        onSwitched("selection", true)
        // This runs in the caller's scope after this function returns, so its exceptions are not
        // handled by the catch below.
        scope.launch { postAccountSwitch(context, newUrl, newUser, newPass) }
    } catch (e: Exception) {
        // An exception from loading, parsing, login or saving shows the same failure toast as a
        // rejected login.
        AppToast.showToast(context, AppStrings.getLocalizedStringWithArgs(context, R.string.hesap_dogrulama_basarisiz__kaydedildi, accountLabel), 1)
    } finally { isLoading.value = false }
}

/** The account check of an M3U switch: the provider's login answer for user and pass. */
suspend fun fetchLoginResponse(api: XtreamApi, user: String, pass: String): LoginResponse = api.login(user, pass)

/**
 * After a switch, the new account's status, expiry and connection counts are fetched and stored, as
 * the account details refresh stores them.
 */
suspend fun postAccountSwitch(context: Context, url: String, user: String, pass: String) =
    refreshAccountDetails(
        url, user, pass, context, mutableStateOf(null), mutableStateOf(null), mutableStateOf(null),
        mutableStateOf(null), mutableStateOf(null)
    )
