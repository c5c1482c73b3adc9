/*
 * Logs in once against the given server. When the response carries user info, it stores the
 * status, expiry and connection counts in PrefsHelper.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import com.ralrizo.mertstreamtv.api.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class AccountLoginTask(
    private val context:  Context,
    private val serverUrl: String,
    private val user:     String,
    private val pass:     String
) {
    suspend fun run() {
        try {
            val api = withContext(Dispatchers.IO) { RetrofitClient.create(serverUrl, user) }
            // The login is cut off after 8000 ms. The timeout, like any other failure, is
            // swallowed by the catch, which leaves the stored values unchanged.
            val resp = withContext(Dispatchers.IO) { withTimeout(8000) { api.login(user, pass) } }
            resp.userInfo?.let { ui ->
                PrefsHelper.setStatus(context,            ui.status          ?: "Aktif")
                PrefsHelper.setExpiryText(context,        ui.expDate         ?: "Süresiz")
                PrefsHelper.setActiveConnections(context, ui.activeCons      ?: "0")
                PrefsHelper.setMaxConnections(context,    ui.maxConnections  ?: "0")
            }
        } catch (e: Exception) {}
    }
}
