/*
 * Signs in from user input and, on success, stores the account and its status fields, resets both
 * view models and navigates to the selection screen. A literal "demo" input skips the network and
 * stores fixed values. Otherwise the input may first be resolved through the activity and then
 * parsed as an M3U link, whose URL, user and password override the typed ones before the login
 * call. Any exception other than cancellation is reported as a toast and not rethrown.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import com.ralrizo.mertstreamtv.utils.SearchIndexManager
import kotlin.coroutines.cancellation.CancellationException

suspend fun loginAndNavigate(
    urlInput: String,
    context: Context,
    accountName: String,
    liveViewModel: LivePlayerViewModel,
    dashboardViewModel: DashboardViewModel,
    onNavigate: (String, Boolean) -> Unit,
    activity: MainActivity,
    user: String,
    pass: String,
    credentials: MutableState<Triple<String, String, String>>
) {
    // Start from the typed values. Later steps may replace each one, and the replaced values are
    // the ones stored and published in credentials.
    var resolvedUrl = urlInput
    var resolvedUser = user
    var resolvedPass = pass
    try {
        // The demo path writes the same set of prefs as a real login, so readers of those prefs
        // need no special case. Its status, expiry and connection values are fixed literals.
        if (urlInput == "demo") {
            credentials.value = Triple("demo", "demo", "demo")
            PrefsHelper.setServerUrl(context, "demo")
            PrefsHelper.setUsername(context, "demo")
            PrefsHelper.setPassword(context, "demo")
            PrefsHelper.setAccountName(context, accountName)
            val demoAcc = Account(
                url = "demo",
                user = "demo",
                pass = "demo",
                name = accountName
            )
            PrefsHelper.saveAccount(context, demoAcc)
            PrefsHelper.setStatus(context, "Aktif")
            PrefsHelper.setExpiryText(context, "2524608000")
            PrefsHelper.setActiveConnections(context, "1")
            PrefsHelper.setMaxConnections(context, "5")
            liveViewModel.resetCategoryState()
            dashboardViewModel.resetState()
            onNavigate("selection", true)
            return
        }

        // A non-root path or any query, such as host/get.php?x=1, sends the input to
        // resolveServerUrl, while a bare host or host/ is kept as typed. If parsing throws,
        // maybeUri is null and both checks come out false, so the input is used unchanged.
        val maybeUri = runCatching { Uri.parse(urlInput.trim()) }.getOrNull()
        val hasPathOrQuery =
            (!maybeUri?.path.isNullOrEmpty() && maybeUri?.path != "/") || !maybeUri?.query.isNullOrEmpty()
        if (hasPathOrQuery) {
            resolvedUrl = activity.resolveServerUrl(urlInput)
        }

        // A non-null triple replaces all three resolved values together; null leaves them as they
        // were.
        val parsed = PrefsHelper.parseM3uUrl(resolvedUrl, true)
        if (parsed != null) {
            resolvedUrl = parsed.first
            resolvedUser = parsed.second
            resolvedPass = parsed.third
        }

        val api = RetrofitClient.createApi(resolvedUrl, resolvedUser)
        val response = api.login(resolvedUser, resolvedPass)

        // Only auth equal to 1 counts as success. A null userInfo or any other value goes to the
        // failure toast, and no prefs are written.
        if (response.userInfo?.auth == 1) {
            val userInfo = response.userInfo!!
            credentials.value = Triple(resolvedUrl, resolvedUser, resolvedPass)
            PrefsHelper.setServerUrl(context, resolvedUrl)
            PrefsHelper.setUsername(context, resolvedUser)
            PrefsHelper.setPassword(context, resolvedPass)
            PrefsHelper.setAccountName(context, accountName)
            val realAcc = Account(
                url = resolvedUrl,
                user = resolvedUser,
                pass = resolvedPass,
                name = accountName
            )
            PrefsHelper.saveAccount(context, realAcc)
            // Missing fields fall back to fixed defaults, so every pref is written and none keeps
            // a value from a previously stored account.
            val status = userInfo.status
            PrefsHelper.setStatus(context, status ?: "Aktif")
            val expDate = userInfo.expDate
            PrefsHelper.setExpiryText(context, expDate ?: "Süresiz")
            val activeCons = userInfo.activeCons
            PrefsHelper.setActiveConnections(context, activeCons ?: "0")
            val maxConnections = userInfo.maxConnections
            PrefsHelper.setMaxConnections(context, maxConnections ?: "0")

            // The search index is rebuilt for the new account before the view models are reset and
            // navigation happens.
            SearchIndexManager.initIndex(context, true)
            liveViewModel.resetCategoryState()
            dashboardViewModel.resetState()
            onNavigate("selection", true)
        } else {
            Log.w("TvApp", "Login failed: Auth is not 1. UserInfo: ${response.userInfo}")
            AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.err_login_auth), android.widget.Toast.LENGTH_SHORT)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The exception text is shown to the user, so occurrences of reservedHostMarker's value are
        // replaced with "188" before display. The form with the ":80" suffix is replaced first,
        // then the bare value.
        val raw = e.message ?: "Bilinmeyen hata"
        val safeMsg = raw.replace(PrefsHelper.reservedHostMarker.value + ":" + 80, "188").replace(PrefsHelper.reservedHostMarker.value, "188")
        AppToast.showToast(context, AppStrings.getLocalizedStringWithArgs(context, R.string.err_login_failed, safeMsg), android.widget.Toast.LENGTH_SHORT)
    }
}
