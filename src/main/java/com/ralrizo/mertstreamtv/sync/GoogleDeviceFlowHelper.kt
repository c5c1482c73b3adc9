/*
 * OAuth 2.0 device authorization with Google (for TVs without a browser): fetches a user code for
 * the Drive app-data scope, then polls the token endpoint until the user has approved it.
 */
package com.ralrizo.mertstreamtv.sync

import com.ralrizo.mertstreamtv.sportshub.HubHttp
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object GoogleDeviceFlowHelper {
    data class DeviceCode(
        val deviceCode: String,
        val userCode: String,
        val verificationUrl: String,
        val intervalSeconds: Int,
        val expiresInSeconds: Int,
    )

    sealed class PollResult {
        data class Success(val accessToken: String) : PollResult()
        object Denied : PollResult()
        object Expired : PollResult()
        object Cancelled : PollResult()
        data class Error(val message: String) : PollResult()
    }

    private const val SCOPE = "https://www.googleapis.com/auth/drive.appdata"

    var baseUrl = "https://oauth2.googleapis.com"
        get() = HubHttp.hostUrl(field)
    var clientId = ""
    var clientSecret = ""

    private val client = OkHttpClient()

    private fun post(path: String, form: FormBody): Pair<Int, JSONObject> =
        client.newCall(Request.Builder().url(baseUrl + path).post(form).build()).execute().use { response ->
            response.code to JSONObject(response.body?.string().orEmpty().ifBlank { "{}" })
        }

    suspend fun requestDeviceCode(): DeviceCode? = withContext(Dispatchers.IO) {
        try {
            val (code, json) = post("/device/code", FormBody.Builder().add("client_id", clientId).add("scope", SCOPE).build())
            if (code !in 200..299) return@withContext null
            DeviceCode(
                deviceCode = json.getString("device_code"),
                userCode = json.getString("user_code"),
                verificationUrl = json.optString("verification_url", json.optString("verification_uri")),
                intervalSeconds = json.optInt("interval", 5),
                expiresInSeconds = json.optInt("expires_in", 1800),
            )
        } catch (e: Exception) {
            Log.e("GoogleDeviceFlowHelper", "device code failed", e)
            null
        }
    }

    /** Polls every interval (longer after slow_down) until a token, a refusal, expiry, or keepGoing turns false. */
    suspend fun pollUntilComplete(dc: String, intervalSeconds: Int, expiresInSeconds: Int, keepGoing: () -> Boolean): PollResult {
        var interval = intervalSeconds.coerceAtLeast(1)
        val deadline = System.currentTimeMillis() + expiresInSeconds * 1000L
        while (System.currentTimeMillis() < deadline) {
            delay(interval * 1000L)
            if (!keepGoing()) return PollResult.Cancelled
            val (code, json) = try {
                withContext(Dispatchers.IO) {
                    post(
                        "/token",
                        FormBody.Builder()
                            .add("client_id", clientId)
                            .add("client_secret", clientSecret)
                            .add("device_code", dc)
                            .add("grant_type", "urn:ietf:params:oauth:grant-type:device_code")
                            .build()
                    )
                }
            } catch (e: Exception) {
                return PollResult.Error(e.message ?: "network")
            }
            if (code in 200..299 && json.has("access_token")) return PollResult.Success(json.getString("access_token"))
            when (json.optString("error")) {
                "authorization_pending" -> {}
                "slow_down" -> interval += 5
                "access_denied" -> return PollResult.Denied
                "expired_token" -> return PollResult.Expired
                else -> return PollResult.Error(json.optString("error", "http_$code"))
            }
        }
        return PollResult.Expired
    }
}
