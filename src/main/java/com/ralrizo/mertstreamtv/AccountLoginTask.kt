/*
 * Restores a saved login at startup. Saved accounts whose URL isBlockedUrl accepts are deleted
 * first, then the first remaining account is used. For ordinary accounts the stored URL and
 * credentials are used as they are. For M3U accounts the URL is resolved and the credentials may
 * be pulled from it. A successful save navigates to "selection", while no account or any failure
 * clears the credentials and navigates to "login".
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel

suspend fun accountLoginTask(
    context: Context,
    activity: MainActivity,
    livePlayer: LivePlayerViewModel,
    dashboard: DashboardViewModel,
    onNavigate: Function2<String, Boolean, Unit>,
    loginState: MutableState<Triple<String, String, String>>
) {
    // The matching accounts are collected first and removed afterwards, so the stored list is
    // never changed while it is being filtered.
    val old = PrefsHelper.getAccounts(context).filter {
        PrefsHelper.isReservedHost(it.url)
    }

    for (oldAccount in old) {
        PrefsHelper.removeAccount(context, oldAccount)
    }

    // The list is read again after removal so that a removed account can never be picked, and an
    // empty list gives null, which leads to the clearing path.
    val account = PrefsHelper.getAccounts(context).firstOrNull()

    if (account != null) {
        try {
            // The user value "M3U" marks a playlist account; any other user is treated as holding
            // plain credentials.
            if (account.user != "M3U") {
                val finalUrl = account.url ?: ""
                val login = Triple(
                    finalUrl,
                    account.user,
                    account.pass
                )
                saveAccountAndOpenSelection(
                    context,
                    livePlayer,
                    dashboard,
                    account,
                    onNavigate,
                    loginState,
                    login.first,
                    login.second,
                    login.third
                )
                return
            }

            // If parseCredentials returns null, the login falls back to the resolved URL with the
            // stored user and password.
            val finalUrl = activity.resolveM3u(account.url ?: "")
            val extracted = PrefsHelper.parseM3uUrl(finalUrl, true)

            saveAccountAndOpenSelection(
                context,
                livePlayer,
                dashboard,
                account,
                onNavigate,
                loginState,
                if (extracted != null) extracted.first else finalUrl,
                if (extracted != null) extracted.second else account.user,
                if (extracted != null) extracted.third else account.pass
            )
            return

        } catch (e: Exception) {
            // Falls through to clearing the saved login.
        }
    }

    // This point is reached only when no account remains or resolving failed, and all three
    // credentials are reset to empty.
    PrefsHelper.setServerUrl(context, "")
    PrefsHelper.setUsername(context, "")
    PrefsHelper.setPassword(context, "")
    loginState.value = Triple("", "", "")
    onNavigate("login", true)
}

private fun saveAccountAndOpenSelection(
    context: Context,
    livePlayer: LivePlayerViewModel,
    dashboard: DashboardViewModel,
    account: Account,
    onNavigate: Function2<String, Boolean, Unit>,
    loginState: MutableState<Triple<String, String, String>>,
    resultUrl: String,
    resultUser: String,
    resultPass: String
) {
    try {
        // The prefs and loginState are written before the player is reset and the dashboard is
        // reloaded, and navigation happens last, only if every earlier step succeeded.
        PrefsHelper.setServerUrl(context, resultUrl)
        PrefsHelper.setUsername(context, resultUser)
        PrefsHelper.setPassword(context, resultPass)
        PrefsHelper.setAccountName(context, account.name ?: "")
        loginState.value = Triple(resultUrl, resultUser, resultPass)
        livePlayer.resetCategoryState()
        dashboard.resetState()
        onNavigate("selection", true)
    } catch (e: Exception) {
        // A failure at any step, even after some prefs were written, resets all three credentials
        // to empty.
        PrefsHelper.setServerUrl(context, "")
        PrefsHelper.setUsername(context, "")
        PrefsHelper.setPassword(context, "")
        loginState.value = Triple("", "", "")
        onNavigate("login", true)
    }
}
