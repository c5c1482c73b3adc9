/*
 * Logs in through the API client built for the server URL, stores the account's status, expiry and
 * connection counts in preferences, then fills the screen's state from preferences. Because the
 * state is always read back from storage, a failed or rejected login still shows the last stored
 * values instead of blanks.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.UserInfo

internal suspend fun refreshAccountDetails(
    serverUrl: String,
    username: String,
    password: String,
    context: Context,
    statusText: MutableState<String?>,
    expiryText: MutableState<String?>,
    activeConnections: MutableState<String?>,
    maxConnections: MutableState<String?>,
    accountStatus: MutableState<String?>
) {
    val ctx: Context = context

    try {
        try {
            val apiService = RetrofitClient.createXtreamApi(serverUrl, username)

            val loginResponse = apiService.login(username = username, password = password)
            val userInfo: UserInfo? = loginResponse.userInfo
            // Only a response with auth equal to 1 overwrites stored values. Otherwise the earlier
            // values are kept.
            if (userInfo != null && userInfo.auth == 1) {
                // Missing fields fall back to fixed defaults. For example, a null activeCons is
                // stored as "0".
                val currentStatus = userInfo.status ?: "Aktif"
                PrefsHelper.setStatus(ctx, currentStatus)

                val currentExpiryText = userInfo.expDate ?: "Süresiz"
                PrefsHelper.setExpiryText(ctx, currentExpiryText)

                val currentActiveCons = userInfo.activeCons ?: "0"
                PrefsHelper.setActiveConnections(ctx, currentActiveCons)

                val currentMaxCons = userInfo.maxConnections ?: "0"
                PrefsHelper.setMaxConnections(ctx, currentMaxCons)
            }
        } catch (e: Exception) {
            // Hata olsa bile eldeki verilerle ekranı güncellemeye devam et
        }
    } finally {
        // This block runs after success, a rejected login or a swallowed exception, so the state
        // is always refreshed from preferences.
        statusText.value = PrefsHelper.getStatus(ctx)
        expiryText.value = PrefsHelper.getExpiryText(ctx)
        activeConnections.value = PrefsHelper.getActiveConnections(ctx)
        maxConnections.value = PrefsHelper.getMaxConnections(ctx)
        accountStatus.value = PrefsHelper.getUsername(ctx)
    }
}
