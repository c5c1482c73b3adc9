/*
 * Applies a successful login in a fixed order. It records the credentials in pendingLoginResult
 * and persists them and the account through PrefsHelper. It saves subscription details from
 * userInfo, rebuilds the search index, resets both view models, and finally clears loading and
 * reports the selection change. All preference writes finish before initIndex and the resets run.
 */
package com.ralrizo.mertstreamtv

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.ralrizo.mertstreamtv.model.UserInfo
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import com.ralrizo.mertstreamtv.utils.SearchIndexManager

fun applyLoginResult(
    baseUrl: String,
    username: String,
    password: String,
    context: Context,
    accountName: String,
    userInfo: UserInfo?,
    liveViewModel: LivePlayerViewModel,
    dashboardViewModel: DashboardViewModel,
    activity: MainActivity,
    onSelectionChanged: (String, Boolean) -> Unit,
    pendingLoginResult: MutableState<Triple<String, String, String>?>,
    isLoading: MutableState<Boolean>
) {
    val loginInfo = Triple(baseUrl, username, password)
    pendingLoginResult.value = loginInfo
    PrefsHelper.setServerUrl(context, baseUrl)
    PrefsHelper.setUsername(context, username)
    PrefsHelper.setPassword(context, password)
    PrefsHelper.setAccountName(context, accountName)
    val account = Account(baseUrl, username, password, accountName)
    PrefsHelper.saveAccount(context, account)
    // Each field falls back to a fixed string when userInfo is null or that field is null.
    val statusValue = userInfo?.status ?: "Aktif"
    PrefsHelper.setStatus(context, statusValue)
    val expiryDate = userInfo?.expDate ?: "S\u00fcresiz"
    PrefsHelper.setExpiryText(context, expiryDate)
    // Connection counts are stored as strings and default to "0".
    val activeConnections = userInfo?.activeCons ?: "0"
    PrefsHelper.setActiveConnections(context, activeConnections)
    val maxConnections = userInfo?.maxConnections ?: "0"
    PrefsHelper.setMaxConnections(context, maxConnections)
    SearchIndexManager.initIndex(context, true)
    liveViewModel.resetCategoryState()
    dashboardViewModel.resetState()
    // Loading is cleared only after persistence, the index rebuild and the resets have finished.
    setDialogFlag(isLoading, false)
    activity.pickedUriState.value = null
    // Runs last, so the listener is called after the account is saved and the view models are
    // reset.
    onSelectionChanged("selection", true)
}

/** A playlist file that logged in becomes the active account, as a typed login does. */
fun importLoginSuccess(
    serverUrl: String, username: String, password: String, context: Context, accountName: String,
    userInfo: UserInfo?, liveViewModel: LivePlayerViewModel, dashboardViewModel: DashboardViewModel,
    activity: MainActivity, onImportSuccess: (String, String) -> Unit, showPlayerDialog: MutableState<Boolean>,
    isImporting: MutableState<Boolean>
) {
    applyLoginResult(
        serverUrl, username, password, context, accountName, userInfo, liveViewModel, dashboardViewModel, activity,
        { _, _ -> onImportSuccess(serverUrl, accountName) }, mutableStateOf(null), isImporting
    )
    showPlayerDialog.value = false
}
