/*
 * Talks to a Plex Media Server and plex.tv over OkHttp and turns the JSON replies into the app's
 * LiveStream and ContentInfo models. Every call that needs authentication goes through
 * withAuthToken, which takes a token from tokenCache or gets one from authenticate. Each request
 * is then sent by fetchJson, which carries the headers from addHeaders. The maps in this object
 * are shared by all callers on any thread. toLiveStream fills partKeys so that playUrl can later
 * build a stream address without fetching the item again. syncViewState and pushProgress copy
 * watch progress between the server and local preferences, one direction each.
 */
package com.ralrizo.mertstreamtv.api

import com.ralrizo.mertstreamtv.sportshub.HubHttp
import android.content.Context
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.ContentInfo
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.net.URI
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

// Plex Media Server istemcisi: plex.tv girişi, token önbelleği ve JSON tabanlı kütüphane erişimi.
object PlexServer {

    /**
     * Thrown only by fetchJson on HTTP 401. It is kept apart from MediaServerException so that
     * authenticate and withAuthToken can tell a rejected token from every other failure.
     */
    class UnauthorizedException : Exception("401")

    /**
     * Maps cacheKey(baseUrl, user) to the token that last passed a library/sections check. Entries
     * are removed only when a request made with them gets a 401.
     */
    private val tokenCache = ConcurrentHashMap<String, String>()
    /**
     * Maps an item's ratingKey, as text, to the path of its first media part. It is filled by
     * toLiveStream and playUrl, and read by playUrl.
     */
    val partKeys = ConcurrentHashMap<String, String>()
    val itemCache = ConcurrentHashMap<String, Any>()
    /** Epoch millis of the last progress push per item, for the 15-second throttle. */
    val lastProgressPush = ConcurrentHashMap<String, Long>()

    private fun cacheKey(baseUrl: String, user: String) = "$baseUrl|$user".lowercase()

    /**
     * A password of 16 or more letters, digits, underscores, dashes or dots is first tried as a
     * ready-made token before any plex.tv sign-in.
     */
    private val tokenRegex = Regex("^[A-Za-z0-9_\\-.]{16,}$")

    private val httpClient: Lazy<OkHttpClient> = lazy { OkHttpClient.Builder().build() }

    // Port verilmemiş http adreslerine Plex varsayılan portu 32400 eklenir.
    fun normalizeServerUrl(raw: String): String {
        // When parsing fails, the catch below keeps this value and only trailing slashes are
        // trimmed.
        var url = MediaServer.normalizeUrl(raw)
        try {
            val uri = URI(url)
            val explicitPort = uri.port != -1
            if (!explicitPort && uri.scheme.equals("http", true) && uri.host != null) {
                val path = uri.rawPath ?: ""
                url = "${uri.scheme}://${uri.host}:32400${path.trimEnd('/')}"
            }
        } catch (_: Exception) {}
        return url.trimEnd('/')
    }

    private fun addHeaders(builder: Request.Builder, context: Context, token: String?) {
        builder.header("Accept", "application/json")
        // The client identifier is made once, saved in these preferences and reused on every later
        // request, so the server sees one stable device.
        val prefs = context.getSharedPreferences("mediabox_prefs", Context.MODE_PRIVATE)
        var clientId = prefs.getString("plex_client_id", null)
        if (clientId == null) {
            clientId = UUID.randomUUID().toString()
            prefs.edit().putString("plex_client_id", clientId).apply()
        }
        builder.header("X-Plex-Client-Identifier", clientId!!)
        builder.header("X-Plex-Product", "MediaBox")
        builder.header("X-Plex-Version", "1.0")
        builder.header("X-Plex-Platform", "Android")
        builder.header("X-Plex-Device-Name", "MediaBox")
        // The plex.tv sign-in passes null here, so it is sent without X-Plex-Token.
        if (token != null) builder.header("X-Plex-Token", token)
    }

    fun fetchJson(
        context: Context,
        baseUrl: String,
        token: String,
        path: String
    ): JSONObject {
        val builder = Request.Builder()
            .url("$baseUrl/$path")
            .get()
        addHeaders(builder, context, token)
        val request = builder.build()
        try {
            httpClient.value.newCall(request).execute().use { response ->
                if (response.code == 401) throw UnauthorizedException()
                if (!response.isSuccessful) throw MediaServer.MediaServerException("HTTP ${response.code}")
                val text = response.body?.string() ?: ""
                return JSONObject(text)
            }
        } catch (e: UnauthorizedException) {
            throw e
        } catch (e: MediaServer.MediaServerException) {
            throw e
        } catch (e: Exception) {
            throw MediaServer.MediaServerException(e.message ?: "unreachable", 0)
        }
    }

    // Auth - token (X-Plex-Token) gerekli, aksi halde form ile plex.tv signin üzerinden alınır.
    fun authenticate(context: Context, base: String, user: String, pass: String): String {
        // If the server rejects the candidate token, the code falls through to the plex.tv form
        // login. Any other error from fetchJson propagates and no sign-in is attempted.
        if (tokenRegex.matches(pass)) {
            // Direkt token olarak davran.
            val accepted = try {
                fetchJson(context, base, pass, "library/sections")
                true
            } catch (_: UnauthorizedException) {
                false
            }
            if (accepted) {
                tokenCache[cacheKey(base, user)] = pass
                return pass
            }
        }
        // Form tabanlı login (plex.tv signin).
        val bodyForm = FormBody.Builder()
            .add("login", user)
            .add("password", pass)
            .add("rememberMe", "true")
            .build()
        val plexTvReq = Request.Builder()
            .url(HubHttp.hostUrl("https://plex.tv/api/v2/users/signin"))
            .post(bodyForm)
        addHeaders(plexTvReq, context, null)
        val token: String? = try {
            httpClient.value.newCall(plexTvReq.build()).execute().use { response ->
                if (response.isSuccessful) {
                    val text = response.body?.string() ?: ""
                    val json = JSONObject(text)
                    json.optString("authToken").takeIf { it.isNotBlank() }
                } else null
            }
        } catch (_: Exception) { null }
        // A non-2xx reply, a network error or a blank authToken all end up here as the same
        // "plex.tv" failure.
        if (token == null) throw MediaServer.MediaServerException("plex.tv", 0)
        // Server tokenı olarak dene.
        try {
            // The plex.tv token is only cached after this server accepts it. A 401 here becomes a
            // "token" MediaServerException.
            fetchJson(context, base, token, "library/sections")
        } catch (_: UnauthorizedException) {
            throw MediaServer.MediaServerException("token", 0)
        }
        tokenCache[cacheKey(base, user)] = token
        return token
    }

    fun <T> withAuthToken(
        context: Context,
        baseUrl: String,
        user: String,
        pass: String,
        block: (String) -> T
    ): T {
        // The token is looked up from the cache, or else obtained by signing in.
        var token = tokenCache[cacheKey(baseUrl, user)]
            ?: authenticate(context, baseUrl, user, pass)
        return try {
            block(token)
        } catch (e: UnauthorizedException) {
            tokenCache.remove(cacheKey(baseUrl, user))
            token = authenticate(context, baseUrl, user, pass)
            block(token)
        }
    }

    fun listLibraries(
        app: MertStreamApp,
        base: String,
        user: String,
        pass: String
    ): List<MediaServer.Library> = withAuthToken(app, base, user, pass) { token ->
        val result = fetchJson(app, base, token, "library/sections")
        val container = result.optJSONObject("MediaContainer") ?: return@withAuthToken emptyList()
        val directories = container.optJSONArray("Directory") ?: return@withAuthToken emptyList()
        val items = ArrayList<MediaServer.Library>()
        for (i in 0 until directories.length()) {
            val d = directories.optJSONObject(i) ?: continue
            items.add(MediaServer.Library(
                itemId = d.optString("key"),
                title = d.optString("title"),
                series = d.optString("type") == "show"
            ))
        }
        items
    }

    fun listSectionKeys(
        app: MertStreamApp,
        base: String,
        user: String,
        pass: String,
        key: String?,
        series: Boolean
    ): ArrayList<LiveStream> {
        val libs = listLibraries(app, base, user, pass)
            .filter { it.series == series }
        // A null, blank, "0" or "all" key means every library left after the filter. Any other key
        // is used as given, without checking it against that list.
        val filtered = if (key.isNullOrBlank() || key == "0" || key == "all") {
            libs.map { it.itemId }
        } else listOf(key)
        val seen = HashSet<String>()
        val keys = ArrayList<LiveStream>()
        // If a 401 makes withAuthToken run this block again, the loop starts over but keys and
        // seen keep what the first pass collected. seen stops those items from being added twice.
        withAuthToken(app, base, user, pass) { token ->
            for (sid in filtered) {
                // The type parameter asks the section for shows (4) when series is set, and for
                // movies (1) otherwise.
                val json = fetchJson(app, base, token, "library/sections/$sid/all?type=${if (series) 4 else 1}")
                val items: JSONArray = json.optJSONObject("MediaContainer")?.optJSONArray("Metadata") ?: continue
                for (i in 0 until items.length()) {
                    val obj = items.optJSONObject(i) ?: continue
                    val k = obj.optString("ratingKey")
                    // Blank ratingKeys are skipped. seen.add returns false for an item already
                    // listed, so an item that appears in several sections is kept once.
                    if (k.isBlank() || !seen.add(k)) continue
                    keys.add(toLiveStream(base, token, obj, sid, series))
                }
            }
        }
        return keys
    }

    fun toLiveStream(
        baseUrl: String,
        token: String,
        obj: JSONObject,
        sourceId: String,
        live: Boolean
    ): LiveStream {
        // A missing or non-numeric ratingKey becomes 0.
        val itemId = obj.optString("ratingKey").toIntOrNull() ?: 0
        var thumb = buildThumbUrl(baseUrl, token, obj.optString("thumb"))
        // Only non-live items record their part key, so that playUrl can resolve them later
        // without fetching the metadata again.
        if (!live) cachePartKey(itemId.toString(), obj)

        return LiveStream(
            streamId = if (live) null else itemId,
            seriesId = if (live) itemId else null,
            categoryId = sourceId,
            name = obj.optString("title"),
            streamIcon = thumb,
            cover = thumb,
            rating = formatRating(obj),
            plot = obj.optString("summary").takeIf { it.isNotBlank() },
            cast = null,
            epgChannelId = null,
            genre = getGenres(obj),
            added = obj.optLong("addedAt", 0).takeIf { it > 0 }?.toString(),
            lastModified = null,
            containerExtension = if (live) "mkv" else getContainer(obj)
        )
    }

    /**
     * The container comes from the first Media entry if it has one, else from that entry's first
     * Part, and "mkv" is the fallback when neither has a value.
     */
    private fun getContainer(obj: JSONObject): String {
        var c: String? = obj.optJSONArray("Media")?.optJSONObject(0)?.optString("container")
        if (c.isNullOrBlank()) {
            c = obj.optJSONArray("Media")?.optJSONObject(0)
                ?.optJSONArray("Part")?.optJSONObject(0)
                ?.optString("container")
                ?.takeIf { it.isNotBlank() }
        }
        return c ?: "mkv"
    }

    fun toContentInfo(baseUrl: String, token: String, obj: JSONObject): ContentInfo {
        val thumb = buildThumbUrl(baseUrl, token, obj.optString("thumb"))
        return ContentInfo(
            name = obj.optString("title"),
            plot = obj.optString("summary").takeIf { it.isNotBlank() },
            movieImage = thumb,
            cover = thumb,
            genre = getGenres(obj),
            cast = getTags(obj, "Role", 8).joinToString(", ").takeIf { it.isNotBlank() },
            rating = formatRating(obj),
            director = getTags(obj, "Director", 1).firstOrNull(),
            releasedate = obj.optString("originallyAvailableAt").take(10).takeIf { it.isNotBlank() }
                ?: obj.optString("year").takeIf { it.isNotBlank() },
            duration = formatDuration(obj.optLong("duration"))
        )
    }

    private fun getGenres(obj: JSONObject): String? {
        val genres = obj.optJSONArray("Genre") ?: return null
        // Genre tags are joined with commas. The result becomes null when the joined text is
        // blank.
        return (0 until genres.length()).joinToString(", ") { genres.getJSONObject(it).optString("tag") }
            .takeIf { it.isNotBlank() }
    }

    private fun getTags(obj: JSONObject, key: String, limit: Int): List<String> {
        val a = obj.optJSONArray(key) ?: return emptyList()
        val out = ArrayList<String>()
        // The limit counts the entries checked, not the ones kept. Blank tags among the first
        // entries therefore leave fewer results.
        for (i in 0 until min(a.length(), limit)) {
            val t = a.getJSONObject(i).optString("tag")
            if (t.isNotBlank()) out.add(t)
        }
        return out
    }

    /**
     * audienceRating wins over rating whenever both are present. Locale.US keeps the dot, so 7.46
     * gives "7.5".
     */
    private fun formatRating(obj: JSONObject): String? = when {
        obj.has("audienceRating") && !obj.isNull("audienceRating") ->
            String.format(Locale.US, "%.1f", obj.optDouble("audienceRating"))
        obj.has("rating") && !obj.isNull("rating") ->
            String.format(Locale.US, "%.1f", obj.optDouble("rating"))
        else -> null
    }

    private fun formatDuration(ms: Long): String? {
        if (ms <= 0) return null
        // The value is treated as milliseconds. For example, 5025000 gives s=5025, then 1 hour,
        // 1425/60=23 minutes and 45 seconds, which prints "01:23:45".
        val s = ms / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60)
    }

    fun cachePartKey(itemId: String, obj: JSONObject?) {
        val key = obj?.optJSONArray("Media")?.optJSONObject(0)
            ?.optJSONArray("Part")?.optJSONObject(0)
            ?.optString("key")
        // A blank or missing part key leaves any earlier entry for the item as it was.
        if (!key.isNullOrBlank()) partKeys[itemId] = key
    }

    private fun buildThumbUrl(baseUrl: String, token: String, thumb: String?): String? {
        if (thumb.isNullOrBlank()) return null
        // The thumb path is appended straight to the base URL. The token is then added with '&' if
        // the path already has a query, or with '?' if it does not.
        return "$baseUrl$thumb${if (thumb.contains('?')) '&' else '?'}X-Plex-Token=$token"
    }

    suspend fun playUrl(
        context: Context,
        baseUrl: String,
        user: String,
        pass: String,
        itemId: String
    ): String = withContext(Dispatchers.IO) {
        withAuthToken(context, baseUrl, user, pass) { token ->
            var key = partKeys[itemId]
            // When the part key is not cached, the item's metadata is fetched and its first
            // Metadata entry is cached. The map is then read again.
            if (key.isNullOrBlank()) {
                val json = fetchJson(context, baseUrl, token, "library/metadata/$itemId")
                val meta = json.optJSONObject("MediaContainer")
                cachePartKey(itemId, meta?.optJSONArray("Metadata")?.optJSONObject(0))
                key = partKeys[itemId]
            }
            if (key.isNullOrBlank()) throw MediaServer.MediaServerException("Plex stream not found")
            "$baseUrl$key?X-Plex-Token=$token"
        }
    }

    // Sunucudaki izleme durumunu (konum, izlendi) yerel kayda aktar.
    fun syncViewState(app: MertStreamApp, itemId: String, obj: JSONObject) {
        // A missing viewOffset or viewCount counts as 0, so neither branch below changes anything
        // for that item.
        val offset = obj.optLong("viewOffset", 0)
        val viewed = obj.optInt("viewCount", 0) > 0
        val res = PrefsHelper.getPlaybackPosition(app, itemId)
        val duration = obj.optLong("duration", 0)
        when {
            // The server offset is adopted only when it is above 5000 and ahead of the local
            // position. For example, a server offset of 120000 against a local 30000 stores 120000
            // and clears the finished flag.
            offset > 5000 && res < offset -> {
                PrefsHelper.setPlaybackPosition(app, itemId, offset)
                PrefsHelper.setFinished(app, itemId, false)
                // The server duration is stored only if there is none locally, so a known local
                // duration is never overwritten.
                if (duration > 0 && PrefsHelper.getDuration(app, itemId) == 0L)
                    PrefsHelper.setDuration(app, itemId, duration)
            }
            // A watched item is marked finished only when it has no local position and is not
            // already finished.
            viewed && res == 0L && !PrefsHelper.isFinished(app, itemId) ->
                PrefsHelper.setFinished(app, itemId, true)
            else -> {}
        }
    }

    // İzleme ilerlemesini sunucuya bildir; hatalar yok sayılır.
    suspend fun pushProgress(
        context: Context,
        baseUrl: String,
        account: Account,
        itemId: String,
        position: Long,
        duration: Long,
        viewed: Boolean
    ) {
        withContext(Dispatchers.IO) {
            try {
                // All exceptions are caught, including a failed re-authentication, so progress
                // reports never reach the caller as errors.
                withAuthToken(context, baseUrl, account.user, account.pass) { token ->
                    val url = if (viewed) {
                        "$baseUrl/:/scrobble?identifier=com.plexapp.plugins.library&key=$itemId"
                    } else {
                        "$baseUrl/:/timeline?ratingKey=$itemId&key=/library/metadata/$itemId&identifier=com.plexapp.plugins.library&state=stopped&time=$position&duration=$duration"
                    }
                    val builder = Request.Builder()
                        .url(url)
                        .get()
                    addHeaders(builder, context, token)
                    // The response is closed without its status code being read.
                    httpClient.value.newCall(builder.build()).execute().close()
                }
            } catch (_: Exception) {
            }
        }
    }
}
