/*
 * Talks to Jellyfin- and Emby-style media servers over their HTTP API: it logs in, lists movie and
 * series libraries, turns their items into LiveStream rows and ContentInfo details, builds
 * playback URLs and pushes watch progress, and hands Plex accounts to PlexServer. Server item ids
 * are strings, but the app's streams carry integer ids, so toLiveStream gives each item a stable
 * number. Those numbers are kept in two in-memory maps, written to a file after loadItems and read
 * back lazily by itemIdFor. Every authenticated call goes through withSession, which reuses a
 * cached Session per server and user and logs in again once when a request gets HTTP 401.
 */
package com.ralrizo.mertstreamtv.api

import android.content.Context
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.ContentInfo
import com.ralrizo.mertstreamtv.model.LiveStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object MediaServer {

    // ── Data models ──────────────────────────────────────────────────────────

    /** A media library (view) on the server. */
    class Library(val itemId: String, val title: String, val series: Boolean)

    /** Authenticated session. All values are non-null once a Session exists. */
    class Session(val accessToken: String, val userId: String)

    // ── State ────────────────────────────────────────────────────────────────

    /** One session per account. Key = lowercase "baseUrl|username". */
    private val sessions = ConcurrentHashMap<String, Session>()

    /** Maps numeric stream IDs ↔ server item IDs. Persisted to disk. */
    private val numericToItemId = ConcurrentHashMap<Int, String>()
    /**
     * Reverse of numericToItemId, so that an item seen again keeps the number it was first given.
     */
    private val itemIdToNumeric = ConcurrentHashMap<String, Int>()
    /**
     * Set by loadIds after its first attempt, even a failed one, so the file is read at most once
     * per process.
     */
    @Volatile private var idsLoaded = false

    /** Throttles progress pushes to one every 15s per item. */
    private val lastProgressPush = ConcurrentHashMap<String, Long>()

    /**
     * Used only for the login request, with a shorter read timeout than the general client.
     */
    private val authClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Used for library listings and progress pushes, where responses can be large or slow, hence
     * the 60-second read timeout.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    // ── Public API ───────────────────────────────────────────────────────────

    fun login(context: Context, kind: String, url: String, user: String, pass: String) {
        // Plex logins go to PlexServer; every other kind goes to authenticate here, which also
        // caches the resulting Session.
        if (kind == "plex") PlexServer.authenticate(context, url, user, pass)
        else authenticate(context, url, user, pass)
    }

    /**
     * Unknown kinds map to an empty string.
     */
    fun serverKindName(kind: String) = when (kind) {
        "jellyfin" -> "Jellyfin"
        "emby" -> "Emby"
        "plex" -> "Plex"
        else -> ""
    }

    /** Finds the stored media-server account for [url], matching [user] or the current user, then the URL alone. */
    fun findAccount(context: Context, url: String?, user: String?): Account? {
        if (url.isNullOrBlank()) return null
        // Only accounts with a server kind count, so ordinary playlist accounts are never
        // returned.
        val accounts = PrefsHelper.getAccounts(context).filter { !it.serverKind.isNullOrBlank() }
        if (accounts.isEmpty()) return null
        // When a user is given, only an exact URL-and-user match is accepted, with no URL-only
        // fallback.
        if (user != null) {
            return accounts.firstOrNull { PrefsHelper.isSameAccount(it.url, it.user, url, user) }
        }
        val currentUser = PrefsHelper.getUsername(context)
        return accounts.firstOrNull { PrefsHelper.isSameAccount(it.url, it.user, url, currentUser) }
            ?: accounts.firstOrNull {
                // Last resort: the first media-server account on the same normalized URL, whatever
                // its user.
                PrefsHelper.normalizeServerUrl(it.url) == PrefsHelper.normalizeServerUrl(url)
            }
    }

    fun loadItems(
        app: MertStreamApp,
        url: String,
        user: String,
        pass: String,
        libraryId: String?,
        isSeries: Boolean
    ): ArrayList<LiveStream> {
        val libraries = fetchLibraries(app, url, user, pass)
        val targetLibraries = libraries.filter { it.series == isSeries }
        // A blank id, "0" or "all" means every library in targetLibraries; any other value is
        // queried on its own.
        val targetIds = if (libraryId.isNullOrBlank() || libraryId == "0" || libraryId == "all") {
            targetLibraries.map { it.itemId }
        } else {
            listOf(libraryId)
        }
        val type = if (isSeries) "Series" else "Movie"
        // An item that appears in more than one library is added only once, under the first
        // library that returned it.
        val seen = HashSet<String>()
        val out = ArrayList<LiveStream>()
        withSession(app, url, user, pass) { session ->
            for (lib in targetIds) {
                val q = "Recursive=true&SortBy=SortName&SortOrder=Ascending" +
                    "&IncludeItemTypes=" + type +
                    "&ParentId=" + lib +
                    "&Fields=Overview,Genres,PrimaryImageAspectRatio"
                val json = fetchJson(app, url, session, "Items?$q")
                val items = json.optJSONArray("Items") ?: JSONArray()
                for (i in 0 until items.length()) {
                    val item = items.getJSONObject(i)
                    if (item.optString("Id").isBlank() || !seen.add(item.optString("Id"))) continue
                    // toLiveStream also registers the item's numeric id in the shared maps, which
                    // the block below then persists.
                    out.add(toLiveStream(app, url, item, lib, isSeries))
                }
            }
        }
        // Persist numeric -> id mapping so progress/playback can resolve ids after restart.
        try {
            val idsFile = File(app.filesDir, "media_server_ids.json")
            val arr = JSONObject()
            for ((n, id) in numericToItemId) arr.put(n.toString(), id)
            // Writing to a temporary file and renaming it keeps a partly written JSON file from
            // replacing the previous mapping.
            val tmp = File(idsFile.parentFile, idsFile.name + ".tmp")
            tmp.writeText(arr.toString())
            // If the rename fails, for example because the target already exists, the old file is
            // deleted and the rename is tried once more.
            if (!tmp.renameTo(idsFile)) { idsFile.delete(); tmp.renameTo(idsFile) }
        } catch (_: Exception) {}
        return out
    }

    fun playUrl(context: Context, url: String, user: String, pass: String, kind: String, streamId: String, ext: String?): String {
        // A null kind means the URL has no stored media-server account, so the stream is treated
        // as a path-style URL built from kind, user, password and id.
        val entry = findAccount(context, url, user)?.serverKind
        if (entry == null) {
            return "${url.removeSuffix("/")}/$kind/$user/$pass/$streamId.${ext ?: "mp4"}"
        }
        if (entry == "plex") {
            val base = PlexServer.normalizeServerUrl(url)
            return try {
                // This blocks the caller on the IO dispatcher until PlexServer produces a URL; any
                // failure yields an empty string.
                runBlocking(Dispatchers.IO) { PlexServer.playUrl(context, base, user, pass, streamId) }
            } catch (_: Exception) { "" }
        }
        val base = normalizeUrl(url)
        val numeric = streamId.toIntOrNull()
        // A numeric id is resolved through the persisted map; a non-numeric id is used as is only
        // when it has at least 32 characters, the length of a server item id.
        val id = if (numeric != null) itemIdFor(context, numeric) else streamId.takeIf { it.length >= 32 }
        if (id == null) return ""
        // A cached session is used when present; otherwise the caller blocks on a fresh login, and
        // a failed login returns an empty URL.
        val session = sessions[sessionKey(base, user)] ?: try {
            runBlocking(Dispatchers.IO) { getSession(context, base, user, pass) }
        } catch (_: Exception) { null } ?: return ""
        // static=true asks the server for the file as stored, and the token goes in the query
        // because a player loading this URL sends no auth headers.
        return "$base/Videos/$id/stream?static=true&MediaSourceId=$id&api_key=${session.accessToken}"
    }

    fun reportProgress(context: Context, contentId: String, positionMs: Long, durationMs: Long, completed: Boolean) {
        // Progress is always reported against the account currently selected in preferences.
        val acc = findAccount(context, PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context)) ?: return
        if (acc.serverKind == "plex") {
            val id = contentId.toIntOrNull()?.toString() ?: return
            // Playback counts as finished at 95% of the duration; for example, a duration of
            // 3_600_000 ms makes any position from 3_420_000 ms finished.
            val finished = completed || (durationMs > 0 && positionMs >= 95 * durationMs / 100)
            val now = System.currentTimeMillis()
            // Finished pushes skip the 15-second throttle so that completion is never dropped.
            if (!finished) {
                val last = PlexServer.lastProgressPush[id] ?: 0L
                if (now - last < 15000L) return
            }
            PlexServer.lastProgressPush[id] = now
            val url = acc.url ?: return
            val base = PlexServer.normalizeServerUrl(url)
            val appContext = context.applicationContext
            // Fire-and-forget on a new IO scope, so the caller, typically the player, never waits
            // on the network.
            CoroutineScope(Dispatchers.IO).launch {
                PlexServer.pushProgress(appContext, base, acc, id, positionMs, durationMs, finished)
            }
            return
        }
        val numeric = contentId.toIntOrNull()
        val id = if (numeric != null) itemIdFor(context, numeric) else contentId.takeIf { it.length >= 32 }
        if (id == null) return
        // The same 95% rule and 15-second throttle as the Plex branch, but this branch keeps its
        // own lastProgressPush map.
        val finished = completed || (durationMs > 0 && positionMs >= 95 * durationMs / 100)
        val now = System.currentTimeMillis()
        if (!finished) {
            val last = lastProgressPush[id] ?: 0L
            if (now - last < 15000L) return
        }
        lastProgressPush[id] = now
        val url = acc.url ?: return
        val base = normalizeUrl(url)
        val appContext = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // When finished, the item is marked played and its position reset to 0; otherwise
                // milliseconds become 100 ns ticks, e.g. 90_500 ms becomes 90 s and then
                // 900_000_000 ticks, dropping the sub-second part.
                val body = (if (finished) JSONObject().put("Played", true).put("PlaybackPositionTicks", 0L)
                    else JSONObject().put("PlaybackPositionTicks", positionMs / 1000L * 10_000_000L)).toString()
                withSession(appContext, base, acc.user, acc.pass) { session ->
                    val request = Request.Builder()
                        .url("$base/Users/${session.userId}/Items/$id/UserData")
                        .post(body.toRequestBody("application/json".toMediaType()))
                    addAuthHeaders(request, appContext, session.accessToken)
                    client.newCall(request.build()).execute().use {
                        // Throwing here lets withSession drop the stale session and retry the post
                        // once with a new login.
                        if (it.code == 401) throw UnauthorizedException()
                    }
                }
            } catch (_: Exception) {}
        }
    }

    // ── Authentication ───────────────────────────────────────────────────────

    fun authenticate(context: Context, base: String, username: String, password: String): Session {
        // The request carries the user name and password, plus auth headers without a token.
        val json = JSONObject().put("Username", username).put("Pw", password).toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url("$base/Users/AuthenticateByName")
            .post(json)
        addAuthHeaders(request, context, null)
        // Connection failures are wrapped in MediaServerException so that callers see a single
        // exception type.
        val resp = try { authClient.newCall(request.build()).execute() }
            catch (e: MediaServerException) { throw e }
            catch (e: Exception) { throw MediaServerException(e.message ?: "unreachable") }
        try {
            resp.use {
                // Rejected credentials and other HTTP errors both surface as MediaServerException
                // carrying the status code.
                if (it.code == 401 || it.code == 400) throw MediaServerException("HTTP ${it.code}")
                if (!it.isSuccessful) throw MediaServerException("HTTP ${it.code}")
                val json = JSONObject(it.body?.string() ?: "")
                val token = json.optString("AccessToken")
                val uid = json.optJSONObject("User")?.optString("Id") ?: ""
                // A session is only created when both the token and the user id are present, which
                // keeps Session's non-null promise.
                if (token.isBlank() || uid.isBlank()) throw MediaServerException("no token")
                val s = Session(token, uid)
                // Caching under sessionKey lets getSession and playUrl reuse this login without
                // another request.
                sessions[sessionKey(base, username)] = s
                return s
            }
        } catch (e: MediaServerException) { throw e }
        catch (e: Exception) { throw MediaServerException(e.message ?: "unreachable") }
    }

    /**
     * Returns the cached session without checking it; an expired token only shows up as a 401
     * inside withSession.
     */
    fun getSession(context: Context, base: String, username: String, password: String): Session {
        return sessions[sessionKey(base, username)]
            ?: authenticate(context, base, username, password)
    }

    fun sessionKey(base: String, username: String): String = "$base|$username".lowercase(Locale.ROOT)

    /**
     * Thrown by fetchJson and reportProgress on HTTP 401; withSession catches it to log in again.
     */
    class UnauthorizedException : Exception("401")
    class MediaServerException(message: String, val code: Int = 0) : Exception(message)

    /** Runs [call] with a cached session; on 401 drops it and retries once with a fresh login. */
    fun <T> withSession(
        context: Context, base: String, username: String, password: String,
        call: (Session) -> T
    ): T {
        // The first login itself is not retried; its MediaServerException reaches the caller.
        val session = getSession(context, base, username, password)
        return try { call(session) }
        catch (e: UnauthorizedException) {
            sessions.remove(sessionKey(base, username))
            // Only one retry: a second 401 from the new session propagates as
            // UnauthorizedException.
            call(authenticate(context, base, username, password))
        }
    }

    // ── HTTP helpers ──────────────────────────────────────────────────────────

    fun fetchJson(context: Context, base: String, session: Session, relative: String): JSONObject {
        val req = Request.Builder()
            .url("$base/$relative").get()
        addAuthHeaders(req, context, session.accessToken)
        // UnauthorizedException and MediaServerException are passed through unchanged so that
        // withSession can still tell a 401 apart from other failures.
        val resp = try { client.newCall(req.build()).execute() }
            catch (e: UnauthorizedException) { throw e }
            catch (e: MediaServerException) { throw e }
            catch (e: Exception) { throw MediaServerException(e.message ?: "unreachable") }
        try {
            resp.use {
                if (it.code == 401) throw UnauthorizedException()
                if (!it.isSuccessful) throw MediaServerException("HTTP ${it.code}")
                // A missing body becomes an empty string, which JSONObject rejects, and that error
                // is then wrapped as MediaServerException.
                return JSONObject(it.body?.string() ?: "")
            }
        } catch (e: UnauthorizedException) { throw e }
        catch (e: MediaServerException) { throw e }
        catch (e: Exception) { throw MediaServerException(e.message ?: "unreachable") }
    }

    fun addAuthHeaders(req: Request.Builder, context: Context, token: String?) {
        // The device id is created once and stored, so the server sees the same device on every
        // request and login.
        val prefs = context.getSharedPreferences("nova_stream_prefs", Context.MODE_PRIVATE)
        var deviceId = prefs.getString("media_server_device_id", null)
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString()
            prefs.edit().putString("media_server_device_id", deviceId).apply()
        }
        val auth = buildString {
            append("MediaBrowser Client=").append("\"NovaStream\", Device=\"Android\", DeviceId=\"")
                .append(deviceId).append("\", Version=\"1.0\"")
            // The token is appended only for authenticated calls; authenticate passes null.
            if (token != null) append(", Token=\"").append(token).append("\"")
        }
        req.header("Authorization", auth.toString())
        // The same value is sent under both header names, and the bare token header as well, so
        // that servers reading any one of them accept the request.
        req.header("X-Emby-Authorization", auth.toString())
        if (token != null) req.header("X-Emby-Token", token)
    }

    // ── URL / image / model helpers ──────────────────────────────────────────

    fun normalizeUrl(raw: String): String {
        val u = raw.trim()
        return if (u.isEmpty()) u
        else (if (u.contains("://")) u else "http://$u").trimEnd('/')
    }

    fun imageUrl(base: String, itemId: String, json: JSONObject): String? {
        val tags = json.optJSONObject("ImageTags")
        // A URL is built only when the item reports a primary image tag; otherwise the result is
        // null, so no broken image link is produced.
        if (tags != null && tags.has("Primary")) {
            return "$base/Items/$itemId/Images/Primary?maxHeight=480&quality=90"
        }
        return null
    }

    internal fun communityRating(json: JSONObject): String? {
        if (json.has("CommunityRating") && !json.isNull("CommunityRating")) {
            // Locale.US keeps a dot as the decimal separator; 7.46 becomes "7.5".
            return String.format(Locale.US, "%.1f", json.optDouble("CommunityRating"))
        }
        return null
    }

    internal fun genres(json: JSONObject): String? {
        val array = json.optJSONArray("Genres") ?: return null
        // ["Drama","Comedy"] becomes "Drama, Comedy"; an empty array gives a blank string and so
        // null.
        val genres = (0 until array.length()).joinToString(", ") { array.optString(it) }
        return genres.takeIf { it.isNotBlank() }
    }

    /** Formats 100ns ticks as HH:mm:ss, or null when unknown. */
    fun formatRunTime(ticks: Long): String? {
        if (ticks <= 0L) return null
        // One tick is 100 ns, so there are 10_000_000 ticks per second; 54_000_000_000 ticks gives
        // 5400 s, shown as 01:30:00.
        val totalSeconds = ticks / 10_000_000L
        return String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60)
    }

    fun toContentInfo(base: String, json: JSONObject): ContentInfo {
        val people = json.optJSONArray("People") ?: JSONArray()
        val cast = ArrayList<String>()
        var director: String? = null
        for (i in 0 until people.length()) {
            val person = people.getJSONObject(i)
            // Keeps at most the first eight actors and only the first director listed.
            when (person.optString("Type")) {
                "Actor" -> if (cast.size < 8) cast.add(person.optString("Name"))
                "Director" -> if (director == null) director = person.optString("Name")
            }
        }
        // The same primary image is passed for both image fields of ContentInfo.
        val image = imageUrl(base, json.optString("Id"), json)
        val overview = json.optString("Overview").takeIf { it.isNotBlank() }
        val castText = cast.joinToString(", ").takeIf { it.isNotBlank() }
        // Keeps only the date part of the ISO timestamp, e.g. "2020-05-01".
        val released = json.optString("PremiereDate").take(10).takeIf { it.isNotBlank() }
        return ContentInfo(
            json.optString("Name"), overview, image, image, genres(json), castText,
            communityRating(json), director, released, formatRunTime(json.optLong("RunTimeTicks"))
        )
    }

    fun itemIdFor(context: Context, id: Int): String? {
        loadIds(context)
        return numericToItemId[id]
    }

    /**
     * Synchronized so that two first callers cannot both fill the maps at once.
     */
    @Synchronized
    fun loadIds(context: Context) {
        if (idsLoaded) return
        try {
            val file = File(context.filesDir, "media_server_ids.json")
            if (file.exists()) {
                val json = JSONObject(file.readText())
                for (key in json.keys()) {
                    // Keys that are not integers and blank values are skipped, not treated as
                    // errors.
                    val numeric = key.toIntOrNull() ?: continue
                    val itemId = json.optString(key)
                    if (itemId.isNotBlank()) {
                        numericToItemId[numeric] = itemId
                        itemIdToNumeric[itemId] = numeric
                    }
                }
            }
        } catch (_: Exception) {}
        idsLoaded = true
    }

    fun toLiveStream(app: MertStreamApp, base: String, json: JSONObject, categoryId: String, isSeries: Boolean): LiveStream {
        val itemId = json.optString("Id")
        loadIds(app)
        // Ids are lowercased before lookup, so the same item in different casing keeps one number.
        val key = itemId.lowercase(Locale.ROOT)
        val numeric = itemIdToNumeric[key] ?: run {
            // Stable FNV-1a hash of the id, probing upward on collisions.
            var hash = 2166136261L
            for (b in key.lowercase(Locale.ROOT).toByteArray(Charsets.UTF_8)) {
                hash = ((hash xor (b.toLong() and 0xffL)) * 16777619L) and 0xffffffffL
            }
            // The hash is cut to 31 bits and 0 is avoided, so numbers stay positive; e.g. a hash
            // of 0x80000005 gives 5.
            var n = (hash and 0x7fffffffL).toInt()
            if (n == 0) n = 1
            // On a collision the number moves up by one, wrapping from Int.MAX_VALUE to 1, until
            // it finds a free slot or one already holding this id.
            while (numericToItemId[n] != null && numericToItemId[n] != key) {
                n = if (n == Int.MAX_VALUE) 1 else n + 1
            }
            numericToItemId[n] = key
            itemIdToNumeric[key] = n
            n
        }
        val image = imageUrl(base, itemId, json)
        // Only the first listed container is used, e.g. "mkv,webm" gives "mkv"; a blank value
        // falls back to "mkv".
        val container = json.optString("Container").substringBefore(',').trim()
        val ext = if (container.isBlank()) "mkv" else container
        val overview = json.optString("Overview").takeIf { it.isNotBlank() }
        val created = json.optString("DateCreated")
        // Only the first 19 characters (yyyy-MM-ddTHH:mm:ss) are parsed as UTC into epoch seconds;
        // short or unparsable dates give 0.
        val added = if (created.isNotBlank() && created.length >= 19) {
            try {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                (format.parse(created.substring(0, 19))?.time ?: 0L) / 1000L
            } catch (_: Exception) { 0L }
        } else 0L
        // A zero timestamp becomes null, so items without a known date carry no added time.
        val addedText = added.takeIf { it > 0L }?.toString()
        // The number goes in the stream-id slot for movies and the series-id slot for series, and
        // the library id becomes the category.
        return LiveStream(
            if (isSeries) null else numeric,
            if (isSeries) numeric else null,
            categoryId, json.optString("Name"), image, image, communityRating(json), overview,
            null, null, genres(json), addedText, null, ext
        )
    }

    // ── Library loading (Items) ──────────────────────────────────────────────

    fun fetchLibraries(app: MertStreamApp, base: String, username: String, password: String): List<Library> {
        return withSession(app, base, username, password) { session ->
            val json = fetchJson(app, base, session, "Users/${session.userId}/Views")
            val out = ArrayList<Library>()
            val items = json.optJSONArray("Items") ?: JSONArray()
            for (i in 0 until items.length()) {
                val item = items.getJSONObject(i)
                // Only "tvshows" and "movies" views become libraries; every other collection type
                // is skipped by continue.
                val series = when (item.optString("CollectionType")) {
                    "tvshows" -> true
                    "movies" -> false
                    else -> continue
                }
                out.add(Library(item.optString("Id"), item.optString("Name"), series))
            }
            out
        }
    }

    // ── Server user data → local playback state ──────────────────────────────

    fun syncUserData(app: MertStreamApp, itemId: String, json: JSONObject) {
        val userData = json.optJSONObject("UserData") ?: return
        // Server ticks are converted to whole seconds here, while local positions are stored in
        // milliseconds.
        val jellyPos = userData.optLong("PlaybackPositionTicks") / 10_000_000L
        val played = userData.optBoolean("Played")
        val localPos = PrefsHelper.getPlaybackPosition(app, itemId)
        // Ticks divided by 10_000 give milliseconds, the unit the local duration uses.
        val duration = json.optLong("RunTimeTicks") / 10_000L
        when {
            // Takes the server position when it is over 5 s and ahead of the local one; e.g. a
            // server value of 120 s against a local 60_000 ms sets 120_000 ms and clears finished.
            jellyPos > 5 && localPos < jellyPos * 1000L -> {
                PrefsHelper.setPlaybackPosition(app, itemId, jellyPos * 1000L)
                PrefsHelper.setFinished(app, itemId, false)
                if (duration > 0 && PrefsHelper.getDuration(app, itemId) == 0L) {
                    PrefsHelper.setDuration(app, itemId, duration)
                }
            }
            // A played flag is copied only when there is no local position and the item is not
            // already finished, so local progress is never overwritten.
            played && localPos == 0L && !PrefsHelper.isFinished(app, itemId) -> PrefsHelper.setFinished(app, itemId, true)
        }
    }

}
