/*
 * Trakt: device-code sign-in (code shown on trakt.tv/activate, then polled), the stored token and
 * user name in trakt_prefs, and scrobble start/pause/stop for a movie or an episode.
 */
package com.ralrizo.mertstreamtv.subtitles

import com.ralrizo.mertstreamtv.sportshub.HubHttp
import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object TraktClient {
    data class DeviceCode(val code: String, val userCode: String, val verificationUrl: String, val interval: Int, val expiresIn: Int)

    sealed class Poll {
        data class Done(val username: String) : Poll()
        object Pending : Poll()
        object SlowDown : Poll()
        object Denied : Poll()
        object Expired : Poll()
        data class Error(val message: String) : Poll()
    }

    private const val PREFS = "trakt_prefs"
    var baseUrl = "https://api.trakt.tv"
        get() = HubHttp.hostUrl(field)
    var clientId = ""
    var clientSecret = ""

    private val client = OkHttpClient()
    private val json = "application/json".toMediaType()

    private fun request(path: String, token: String? = null) = Request.Builder()
        .url(baseUrl + path)
        .header("trakt-api-version", "2")
        .header("trakt-api-key", clientId)
        .apply { if (token != null) header("Authorization", "Bearer $token") }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun isLoggedIn(context: Context): Boolean = !prefs(context).getString("access_token", null).isNullOrBlank()

    suspend fun requestDeviceCode(): Result<DeviceCode> = withContext(Dispatchers.IO) {
        runCatching {
            val body = JSONObject().put("client_id", clientId).toString().toRequestBody(json)
            client.newCall(request("/oauth/device/code").post(body).build()).execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code}" }
                val o = JSONObject(response.body?.string().orEmpty())
                DeviceCode(
                    code = o.getString("device_code"),
                    userCode = o.getString("user_code"),
                    verificationUrl = o.optString("verification_url", "https://trakt.tv/activate"),
                    interval = o.optInt("interval", 5),
                    expiresIn = o.optInt("expires_in", 600),
                )
            }
        }
    }

    suspend fun pollToken(context: Context, code: String): Poll = withContext(Dispatchers.IO) {
        try {
            val body = JSONObject().put("code", code).put("client_id", clientId).put("client_secret", clientSecret)
                .toString().toRequestBody(json)
            client.newCall(request("/oauth/device/token").post(body).build()).execute().use { response ->
                when (response.code) {
                    200 -> {
                        val o = JSONObject(response.body?.string().orEmpty())
                        val token = o.getString("access_token")
                        val username = fetchUsername(token)
                        prefs(context).edit()
                            .putString("access_token", token)
                            .putString("refresh_token", o.optString("refresh_token"))
                            .putString("username", username)
                            .apply()
                        Poll.Done(username)
                    }
                    400 -> Poll.Pending
                    429 -> Poll.SlowDown
                    418 -> Poll.Denied
                    404, 409, 410 -> Poll.Expired
                    else -> Poll.Error("HTTP ${response.code}")
                }
            }
        } catch (e: Exception) {
            Poll.Error(e.message ?: "network")
        }
    }

    private fun fetchUsername(token: String): String = try {
        client.newCall(request("/users/settings", token).build()).execute().use { response ->
            JSONObject(response.body?.string().orEmpty()).optJSONObject("user")?.optString("username").orEmpty()
        }
    } catch (e: Exception) {
        ""
    }

    /** Sends /scrobble/{action}; an episode is named by season and number, a movie by its year. */
    suspend fun scrobble(
        context: Context, action: String, title: String, year: Int?, season: Int?, episode: Int?, progress: Double,
    ): Boolean = withContext(Dispatchers.IO) {
        val token = prefs(context).getString("access_token", null) ?: return@withContext false
        val body = JSONObject().put("progress", progress.coerceIn(0.0, 100.0))
        if (season != null && episode != null) {
            body.put("show", JSONObject().put("title", title))
            body.put("episode", JSONObject().put("season", season).put("number", episode))
        } else {
            body.put("movie", JSONObject().put("title", title).apply { if (year != null) put("year", year) })
        }
        try {
            client.newCall(request("/scrobble/$action", token).post(body.toString().toRequestBody(json)).build())
                .execute().use { it.isSuccessful }
        } catch (e: Exception) {
            Log.w("TraktClient", "scrobble $action failed", e)
            false
        }
    }
}
