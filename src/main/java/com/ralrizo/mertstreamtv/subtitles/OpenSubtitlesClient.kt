/*
 * OpenSubtitles REST API (v1): log in (token kept in opensubtitles_prefs), search by title with
 * optional year, season, episode and languages, and download a chosen file into the cache.
 */
package com.ralrizo.mertstreamtv.subtitles

import com.ralrizo.mertstreamtv.sportshub.HubHttp
import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

object OpenSubtitlesClient {
    sealed class Outcome<out T> {
        data class Ok<T>(val value: T) : Outcome<T>()
        data class Fail(val code: Int, val message: String) : Outcome<Nothing>()
    }

    data class SubtitleResult(
        val fileId: Int,
        val language: String,
        val release: String,
        val downloads: Int,
        val hearingImpaired: Boolean,
    )

    private const val PREFS = "opensubtitles_prefs"
    var baseUrl = "https://api.opensubtitles.com/api/v1"
        get() = HubHttp.hostUrl(field)
    var apiKey = ""

    private val client = OkHttpClient()
    private val json = "application/json".toMediaType()

    private fun token(context: Context) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", null)

    private fun request(context: Context, url: String, token: String? = null) = Request.Builder()
        .url(url)
        .header("Api-Key", apiKey)
        .header("User-Agent", context.packageName)
        .header("Accept", "application/json")
        .apply { if (token != null) header("Authorization", "Bearer $token") }

    private fun fail(response: Response): Outcome.Fail {
        val text = response.body?.string().orEmpty()
        val message = runCatching { JSONObject(text).optString("message") }.getOrNull()
        return Outcome.Fail(response.code, message?.ifBlank { null } ?: "HTTP ${response.code}")
    }

    private suspend fun <T> call(block: () -> Outcome<T>): Outcome<T> = withContext(Dispatchers.IO) {
        try {
            block()
        } catch (e: Exception) {
            Outcome.Fail(-1, e.message ?: e.javaClass.simpleName)
        }
    }

    suspend fun login(context: Context, username: String, password: String): Outcome<Unit> = call {
        val body = JSONObject().put("username", username).put("password", password).toString().toRequestBody(json)
        client.newCall(request(context, "$baseUrl/login").post(body).build()).execute().use { response ->
            if (!response.isSuccessful) return@use fail(response)
            val token = JSONObject(response.body?.string().orEmpty()).getString("token")
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("token", token).apply()
            Outcome.Ok(Unit)
        }
    }

    /** Forgets the token at once; the server is told in the background. */
    fun logout(context: Context) {
        val token = token(context) ?: return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("token").apply()
        val call = client.newCall(request(context, "$baseUrl/logout", token).delete().build())
        Thread { runCatching { call.execute().close() } }.start()
    }

    suspend fun search(
        context: Context, year: Int?, season: Int?, episode: Int?, query: String, languages: String?,
    ): Outcome<List<SubtitleResult>> = call {
        val url = "$baseUrl/subtitles".toHttpUrl().newBuilder().addQueryParameter("query", query).apply {
            if (year != null && year > 0) addQueryParameter("year", year.toString())
            if (season != null && season > 0) addQueryParameter("season_number", season.toString())
            if (episode != null && episode > 0) addQueryParameter("episode_number", episode.toString())
            if (!languages.isNullOrBlank()) addQueryParameter("languages", languages)
        }.build().toString()
        client.newCall(request(context, url, token(context)).build()).execute().use { response ->
            if (!response.isSuccessful) return@use fail(response)
            val data = JSONObject(response.body?.string().orEmpty()).optJSONArray("data")
            val results = ArrayList<SubtitleResult>()
            for (i in 0 until (data?.length() ?: 0)) {
                val a = data!!.getJSONObject(i).optJSONObject("attributes") ?: continue
                val file = a.optJSONArray("files")?.optJSONObject(0) ?: continue
                results.add(
                    SubtitleResult(
                        fileId = file.getInt("file_id"),
                        language = a.optString("language"),
                        release = a.optString("release").ifBlank { file.optString("file_name") },
                        downloads = a.optInt("download_count"),
                        hearingImpaired = a.optBoolean("hearing_impaired"),
                    )
                )
            }
            Outcome.Ok(results)
        }
    }

    suspend fun download(context: Context, fileId: Int): Outcome<File> = call {
        val body = JSONObject().put("file_id", fileId).toString().toRequestBody(json)
        val (link, name) = client.newCall(request(context, "$baseUrl/download", token(context)).post(body).build()).execute()
            .use { response ->
                if (!response.isSuccessful) return@call fail(response)
                val o = JSONObject(response.body?.string().orEmpty())
                o.getString("link") to o.optString("file_name", "$fileId.srt")
            }
        client.newCall(Request.Builder().url(link).build()).execute().use { response ->
            if (!response.isSuccessful) return@use fail(response)
            val dir = File(context.cacheDir, "subtitles").apply { mkdirs() }
            val file = File(dir, name.replace(Regex("[^A-Za-z0-9._-]"), "_"))
            response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            Outcome.Ok(file)
        }
    }
}
