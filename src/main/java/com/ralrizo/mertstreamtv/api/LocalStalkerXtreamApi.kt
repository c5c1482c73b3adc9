/*
 * Adapts a set-top-box style portal, reached through a load.php endpoint with type and action
 * query parameters, to the XtreamApi interface the rest of the app uses. Every public call first
 * gets a fresh token through a handshake in getToken. It then builds the URL with buildUrl and the
 * MAC-cookie request with buildRequest, strips comment wrappers from the body and flattens the
 * "js" payload into JSON objects. Portal string ids are mapped to Int ids by resolveId in the
 * companion. New mappings are buffered in pendingIdMappings until persistIdMappings writes them to
 * SharedPreferences, and idToString maps them back. All caches live in the companion, so every
 * instance created for the same MAC, including the throwaway one inside createLink, shares the
 * full live list, in-flight downloads, stream commands and VOD details.
 */
package com.ralrizo.mertstreamtv.api

import android.net.Uri
import android.util.Log
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.ContentInfo
import com.ralrizo.mertstreamtv.model.EpgResponse
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.LoginResponse
import com.ralrizo.mertstreamtv.model.UserInfo
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * baseUrl may be a portal root, a "/c" page or a full load.php address; buildUrl and buildRequest
 * both normalise it. mac goes into the Cookie header and is the key for the per-account entries in
 * the companion maps.
 */
class LocalStalkerXtreamApi(
    internal val context: android.content.Context,
    private val baseUrl: String,
    internal val mac: String
) : XtreamApi {

    /**
     * createLink uses this client from the companion through a fresh instance, so all requests
     * share the same client settings.
     */
    internal val httpClient: OkHttpClient = UniversalPlaylistEngine.getOkHttpClient()

    init {
        val accountSuffix = baseUrl.replace("[^a-zA-Z0-9]".toRegex(), "") + "_" + mac.replace("[^a-zA-Z0-9]".toRegex(), "")
        // The preference migration runs once per MAC per process
        if (mac !in migratedMacs) {
            // Double-checked locking on the set of migrated MACs means only the first instance
            // created for each MAC in the process runs the migration.
            synchronized(lock) {
                if (migratedMacs.add(mac)) {
                    // The MAC is recorded before the migration runs, so a migration that fails (its
                    // errors are caught inside) is not retried for that MAC in this process.
                    migratePreferences(context, mac, accountSuffix)
                }
            }
        }
    }

    /**
     * Does a handshake and then get_main_info for account_info, and reads js.end_date through
     * parseDateToMillis. It returns null when there is no token, no body, a non-object js, a
     * missing or null end_date, an unparseable date or any exception.
     */
    suspend fun fetchExpiryMillis(): Long? = withContext(Dispatchers.IO) {
        val token = getToken() ?: return@withContext null
        try {
            val body = httpClient.newCall(buildRequest(buildUrl("get_main_info", "account_info", token = token), token)).execute()
                .use { it.body?.string() } ?: return@withContext null
            val js = JsonParser.parseString(stripCommentMarkers(body)).asJsonObject.get("js")
            if (js == null || !js.isJsonObject) return@withContext null
            val endDate = js.asJsonObject.get("end_date")?.takeIf { !it.isJsonNull }?.asString ?: return@withContext null
            parseDateToMillis(endDate)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    internal fun buildUrl(action: String, type: String, params: Map<String, String> = emptyMap(), token: String? = null): String {
        var cleanUrl = baseUrl.trim().removeSuffix("/")
        if (!cleanUrl.endsWith("/server/load.php")) {
            if (cleanUrl.endsWith("/c")) {
                cleanUrl = cleanUrl.removeSuffix("/c") + "/server/load.php"
            } else if (cleanUrl.contains("/c/")) {
                cleanUrl = cleanUrl.substringBefore("/c/") + "/server/load.php"
            } else {
                cleanUrl += "/server/load.php"
            }
        }
        
        // Query order is type, action, JsHttpRequest, then the optional token, then the caller's
        // params in map order. The Uri builder percent-encodes each value, so a cmd containing
        // spaces or slashes is passed safely.
        val uriBuilder = Uri.parse(cleanUrl).buildUpon()
            .appendQueryParameter("type", type)
            .appendQueryParameter("action", action)
            .appendQueryParameter("JsHttpRequest", "1-xml")
        
        // The handshake calls this without a token, so only authenticated actions carry the token
        // parameter.
        token?.let { uriBuilder.appendQueryParameter("token", it) }
        params.forEach { (k, v) -> uriBuilder.appendQueryParameter(k, v) }
        return uriBuilder.build().toString()
    }

    internal fun buildRequest(url: String, token: String?): Request {
        val cleanBaseUrl = baseUrl.trim().removeSuffix("/")
        val refererRaw = when {
            cleanBaseUrl.endsWith("/c") -> "$cleanBaseUrl/"
            cleanBaseUrl.contains("/c/") -> "${cleanBaseUrl.substringBefore("/c/")}/c/"
            else -> "$cleanBaseUrl/c/"
        }

        // Colons are percent-encoded inside the cookie value, so "00:1A:79" is sent as
        // "00%3A1A%3A79".
        val normalizedMac = mac.trim().replace(":", "%3A")

        val builder = Request.Builder()
            .url(url)
            .header("User-Agent", "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG250 stbapp ver: 2 rev: 250 Safari/533.3")
            .header("Cookie", "mac=$normalizedMac; stb_lang=en; timezone=Europe/Istanbul")
            .header("Referer", refererRaw)
            .header("X-User-Agent", "Model: MAG250; Link: WiFi")

        // The Bearer header is added only when a token exists. The handshake request therefore
        // goes out with just the cookie and the box headers.
        if (token != null) {
            builder.header("Authorization", "Bearer $token")
        }
        return builder.build()
    }

    /**
     * Tokens are never cached, so each public method makes one extra handshake round trip. A
     * missing body, a non-object js, or a null or empty token all give null, which callers treat
     * as not logged in.
     */
    internal suspend fun getToken(): String? = withContext(Dispatchers.IO) {
        try {
            val body = httpClient.newCall(buildRequest(buildUrl("handshake", "stb"), null)).execute()
                .use { it.body?.string() } ?: return@withContext null
            val js = JsonParser.parseString(stripCommentMarkers(body)).asJsonObject.get("js")
            if (js == null || !js.isJsonObject) return@withContext null
            js.asJsonObject.get("token")?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Clears only this MAC's response, category, live-list and fetch-time entries. Id mappings,
     * stream commands and VOD info stay, so Int ids already handed out keep resolving.
     */
    fun clearCaches() {
        clearMacCaches(mac)
    }

    private data class LiveCategoriesCacheEntry(
        val categories: List<Category>,
        val timestamp: Long
    )

    /**
     * Expects a season object holding a "series" array of episode numbers and one "cmd" shared by
     * the whole season. Each episode's command is cached as that shared cmd. It returns null when
     * "series" is missing, not an array or empty, or when cmd is missing or empty, and
     * getSeriesInfo then leaves the season out.
     */
    internal fun parseSeriesEpisodes(
        obj: JsonObject,
        seriesId: String,
        seasonNumber: Int,
        token: String?
    ): List<Episode>? {
        val seriesArray = obj["series"]
        if (seriesArray != null && seriesArray.isJsonArray && seriesArray.asJsonArray.size() != 0) {
            val cmd = obj["cmd"]?.takeIf { !it.isJsonNull }?.asString
            if (!cmd.isNullOrEmpty()) {
                return seriesArray.asJsonArray.map { epElement ->
                    val epNo = epElement.asInt
                    // Because the third argument is null, resolveId uses the key
                    // "episode:<seriesId>:ep<n>". For example, series "12" and episode 3 give the
                    // stored string id "12:ep3" under the key "episode:12:ep3".
                    val episodeId = resolveId("${seriesId}:ep$epNo", "episode", null)

                    cacheStreamCommand(episodeId.toString(), cmd)

                    Episode(
                        id = episodeId.toString(),
                        episodeNum = epNo.toString(),
                        title = AppStrings.getLocalizedStringWithArgs(context, R.string.episode_num, epNo),
                        season = seasonNumber
                    )
                }.takeIf(List<Episode>::isNotEmpty)
            }
        }
        return null
    }

    /**
     * username and password are not used; the portal identifies the box by MAC cookie and token.
     * Items without an id are dropped, and a missing title falls back to the id.
     */
    override suspend fun getLiveCategories(
        username: String,
        password: String
    ): List<Category> {
        val token = getToken() ?: return emptyList()
        return withContext(Dispatchers.IO) {
            try {
                val body = httpClient.newCall(buildRequest(buildUrl("get_genres", "itv", token = token), token)).execute()
                    .use { it.body?.string() } ?: return@withContext emptyList()
                val root = JsonParser.parseString(stripCommentMarkers(body)).asJsonObject
                extractJsonObjects(root.get("js")).mapNotNull { obj ->
                    val id = obj.get("id")?.takeIf { !it.isJsonNull }?.asString ?: return@mapNotNull null
                    val title = obj.get("title")?.takeIf { !it.isJsonNull }?.asString ?: id
                    Category(categoryId = id, categoryName = title)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
    }

    /**
     * Same parsing as the live genres, but through get_categories for the vod type.
     */
    override suspend fun getVodCategories(
        username: String,
        password: String
    ): List<Category> {
        val token = getToken() ?: return emptyList()
        return withContext(Dispatchers.IO) {
            try {
                val body = httpClient.newCall(buildRequest(buildUrl("get_categories", "vod", token = token), token)).execute()
                    .use { it.body?.string() } ?: return@withContext emptyList()
                val root = JsonParser.parseString(stripCommentMarkers(body)).asJsonObject
                extractJsonObjects(root.get("js")).mapNotNull { obj ->
                    val id = obj.get("id")?.takeIf { !it.isJsonNull }?.asString ?: return@mapNotNull null
                    val title = obj.get("title")?.takeIf { !it.isJsonNull }?.asString ?: id
                    Category(categoryId = id, categoryName = title)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
    }

    /**
     * Same parsing as the live genres, but through get_categories for the series type.
     */
    override suspend fun getSeriesCategories(
        username: String,
        password: String
    ): List<Category> {
        val token = getToken() ?: return emptyList()
        return withContext(Dispatchers.IO) {
            try {
                val body = httpClient.newCall(buildRequest(buildUrl("get_categories", "series", token = token), token)).execute()
                    .use { it.body?.string() } ?: return@withContext emptyList()
                val root = JsonParser.parseString(stripCommentMarkers(body)).asJsonObject
                extractJsonObjects(root.get("js")).mapNotNull { obj ->
                    val id = obj.get("id")?.takeIf { !it.isJsonNull }?.asString ?: return@mapNotNull null
                    val title = obj.get("title")?.takeIf { !it.isJsonNull }?.asString ?: id
                    Category(categoryId = id, categoryName = title)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
    }

    /**
     * There are two paths. A positive limit fetches one page from the portal on demand. A missing
     * or non-positive limit uses the full channel list, cached per MAC and filtered locally by
     * category.
     */
    override suspend fun getLiveStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?
    ): List<LiveStream> {
        val l = limit ?: -1
        val o = offset ?: 0
        val token = getToken() ?: return emptyList()
        
        // Category ids are compared without a leading "*" and without surrounding spaces, so "*5 "
        // becomes "5". Null, empty, "all" and "0" all mean every channel.
        val cleanCatId = categoryId?.removePrefix("*")?.trim()
        val isAll = cleanCatId.isNullOrEmpty() || cleanCatId == "all" || cleanCatId == "0"
        
        Log.d("StalkerLiveDebug", "getLiveStreams: catId=$categoryId, cleanCatId=$cleanCatId, isAll=$isAll, limit=$l, offset=$o")
        
        // Use category-specific endpoint when limit is specified
        if (l > 0) {
            // An all-category request passes an empty id, which getLiveStreamsCategoryOnDemand
            // turns into "*".
            val targetCatId = if (isAll) "" else cleanCatId!!
            return getLiveStreamsCategoryOnDemand(targetCatId, l, o, token)
        }

        val now = System.currentTimeMillis()
        val lastFetch = liveStreamFetchTimes[mac] ?: 0L
        val cached = liveStreamsByMac[mac]
        
        // The cached full list is reused for 600000 ms (ten minutes) after it was stored for this
        // MAC.
        val allStreams = if (cached != null && (now - lastFetch) < 600000L) {
            cached
        } else {
            val jobToAwait: Deferred<List<LiveStream>>
            // One shared full-list download per MAC
            synchronized(pendingStreamJobs) {
                var existingJob = pendingStreamJobs[mac]
                if (existingJob == null || !existingJob.isActive) {
                    val scope = GlobalScope
                    // The download runs in GlobalScope, so cancelling one waiting caller does not
                    // cancel the shared job. It uses the token from whichever caller started it.
                    val newJob = scope.async(Dispatchers.IO) {
                        val streams = ArrayList<LiveStream>()
                        // The body is read as a character stream with JsonReader instead of being
                        // loaded into one string. When the body is null, an empty list is still
                        // stored with a fresh timestamp.
                        httpClient.newCall(buildRequest(buildUrl("get_all_channels", "itv", token = token), token)).execute().use { response ->
                            val stream = response.body?.charStream() ?: return@use
                            JsonReader(stream).use { reader -> readLiveStreams(reader, streams) }
                        }
                        // Id mappings created while parsing are written out before the list is
                        // published for other callers.
                        persistIdMappings()
                        liveStreamsByMac[mac] = streams
                        liveStreamFetchTimes[mac] = System.currentTimeMillis()
                        streams
                    }
                    pendingStreamJobs[mac] = newJob
                    existingJob = newJob
                }
                jobToAwait = existingJob!!
            }
            // An exception inside the job surfaces here and gives an empty list. Nothing is cached
            // in that case, and the inactive job is replaced on the next call.
            try {
                jobToAwait.await()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }

        // Filtering compares against the categoryId that parseLiveStream cleaned the same way.
        return if (isAll) allStreams else allStreams.filter { it.categoryId == cleanCatId }
    }

    /**
     * Page results are returned directly and never stored in the per-MAC live cache.
     */
    private suspend fun getLiveStreamsCategoryOnDemand(
        categoryId: String,
        limit: Int,
        offset: Int,
        token: String
    ): List<LiveStream> = withContext(Dispatchers.IO) {
        try {
            // The page is 1-based and rounded down. For example, limit 50 with offset 100 gives
            // p=3, and offset 120 also gives p=3.
            val params = mapOf(
                "genre" to categoryId.ifEmpty { "*" },
                "p" to (offset / limit + 1).toString()
            )
            val result = ArrayList<LiveStream>()
            httpClient.newCall(buildRequest(buildUrl("get_ordered_list", "itv", params, token), token)).execute().use { response ->
                val stream = response.body?.charStream() ?: return@use
                JsonReader(stream).use { reader -> readLiveStreams(reader, result) }
            }
            persistIdMappings()
            result
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * Shared by VOD and series listings. A null, empty or "0" category becomes "*", and a
     * non-positive limit always asks for page 1. Items need both id and name, and the logo comes
     * from screenshot_uri.
     */
    private suspend fun getVodOrSeriesStreams(
        type: String,
        categoryId: String?,
        limit: Int,
        offset: Int,
        token: String
    ): List<LiveStream> = withContext(Dispatchers.IO) {
        try {
            val cleanCatId = categoryId?.removePrefix("*")?.trim()
            val params = LinkedHashMap<String, String>()
            params["category"] = if (cleanCatId.isNullOrEmpty() || cleanCatId == "0") "*" else cleanCatId
            params["p"] = (if (limit > 0) offset / limit + 1 else 1).toString()
            val body = httpClient.newCall(buildRequest(buildUrl("get_ordered_list", type, params, token), token)).execute()
                .use { it.body?.string() } ?: return@withContext emptyList()
            val root = JsonParser.parseString(stripCommentMarkers(body)).asJsonObject
            val result = extractJsonObjects(root.get("js")).mapNotNull { obj ->
                val id = obj.get("id")?.takeIf { !it.isJsonNull }?.asString ?: return@mapNotNull null
                val name = obj.get("name")?.takeIf { !it.isJsonNull }?.asString ?: return@mapNotNull null
                val cmd = obj.get("cmd")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                val logo = obj.get("screenshot_uri")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                // Null cmd means numeric portal ids between 1 and 19999999 pass through unchanged,
                // and any other id gets an allocated id under "<type>:<id>". The command cache is
                // then keyed by that Int as text, not by the portal id.
                val streamId = resolveId(id, type, null)
                cacheStreamCommand(streamId.toString(), cmd)
                LiveStream(
                    streamId = streamId,
                    categoryId = cleanCatId ?: "0",
                    name = name,
                    streamIcon = logo
                )
            }
            persistIdMappings()
            result
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * A missing limit becomes -1, which getVodOrSeriesStreams turns into page 1.
     */
    override suspend fun getVodStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?
    ): List<LiveStream> {
        val l = limit ?: -1
        val o = offset ?: 0
        val token = getToken() ?: return emptyList()
        return getVodOrSeriesStreams("vod", categoryId, l, o, token)
    }

    /**
     * Same as getVodStreams, but with the series type.
     */
    override suspend fun getSeriesStreams(
        username: String,
        password: String,
        categoryId: String?,
        limit: Int?,
        offset: Int?
    ): List<LiveStream> {
        val l = limit ?: -1
        val o = offset ?: 0
        val token = getToken() ?: return emptyList()
        return getVodOrSeriesStreams("series", categoryId, l, o, token)
    }

    /**
     * idToString turns the Int back into the portal's own series id. The request asks for season
     * list mode by passing season_id and episode_id as "0".
     */
    override suspend fun getSeriesInfo(
        username: String,
        password: String,
        seriesId: Int
    ): ContentDetailResponse {
        val token = getToken() ?: return ContentDetailResponse()
        return withContext(Dispatchers.IO) {
            try {
                val originalId = idToString(seriesId)
                val params = mapOf("movie_id" to originalId, "season_id" to "0", "episode_id" to "0")
                val body = httpClient.newCall(buildRequest(buildUrl("get_ordered_list", "series", params, token), token)).execute()
                    .use { it.body?.string() } ?: return@withContext ContentDetailResponse()
                val root = JsonParser.parseString(stripCommentMarkers(body)).asJsonObject
                val episodes = LinkedHashMap<String, List<Episode>>()
                // Seasons are numbered by position, starting at 1, and seasons without episodes
                // are skipped, so the keys can have gaps. For example, if the second of three
                // objects has no cmd, the keys are "1" and "3".
                extractJsonObjects(root.get("js")).forEachIndexed { index, season ->
                    val seasonNumber = index + 1
                    parseSeriesEpisodes(season, originalId, seasonNumber, token)?.let {
                        episodes[seasonNumber.toString()] = it
                    }
                }
                persistIdMappings()
                ContentDetailResponse(episodes = episodes)
            } catch (e: Exception) {
                e.printStackTrace()
                ContentDetailResponse()
            }
        }
    }

    /**
     * Results are cached by portal id until clearAllCaches, with no expiry. Only the name is
     * filled in. A lookup that found no matching item is cached too, with a null name.
     */
    override suspend fun getVodInfo(
        username: String,
        password: String,
        vodId: Int
    ): ContentDetailResponse {
        val originalId = idToString(vodId)
        
        Log.d("StalkerDebug", "getVodInfo called: vodId=$vodId, originalId=$originalId")
        vodInfoCache[originalId]?.let { 
            Log.d("StalkerDebug", "getVodInfo: found in cache: ${it.info?.name}")
            return it 
        }
        // The token-less fallback is returned without being cached, so a later call tries again.
        val token = getToken() ?: return ContentDetailResponse(movieData = LiveStream(streamId = vodId))
        
        return withContext(Dispatchers.IO) {
            try {
                val params = mapOf("movie_id" to originalId)
                val body = httpClient.newCall(buildRequest(buildUrl("get_ordered_list", "vod", params, token), token)).execute()
                    .use { it.body?.string() }
                // The match compares each item's id string to the original id, so a numeric id
                // must appear in the same textual form.
                val name = body?.let { text ->
                    val root = JsonParser.parseString(stripCommentMarkers(text)).asJsonObject
                    extractJsonObjects(root.get("js"))
                        .firstOrNull { it.get("id")?.asString == originalId }
                        ?.get("name")?.takeIf { !it.isJsonNull }?.asString
                }
                val response = ContentDetailResponse(movieData = LiveStream(streamId = vodId, name = name))
                vodInfoCache[originalId] = response
                response
            } catch (e: Exception) {
                e.printStackTrace()
                ContentDetailResponse(movieData = LiveStream(streamId = vodId))
            }
        }
    }

    /**
     * This source offers no bulk streaming listing, so callers get an empty body with no media
     * type.
     */
    override suspend fun getVodStreamsStream(
        username: String,
        password: String
    ): ResponseBody {
        return ByteArray(0).toResponseBody(null)
    }

    /**
     * Same empty body as getVodStreamsStream, for series.
     */
    override suspend fun getSeriesStreamsStream(
        username: String,
        password: String
    ): ResponseBody {
        return ByteArray(0).toResponseBody(null)
    }

    override suspend fun getXmltv(
        username: String,
        password: String
    ): ResponseBody {
        // Returns an empty valid XMLTV document.
        val emptyXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tv></tv>"
        return emptyXml.toByteArray(Charsets.UTF_8).toResponseBody(null)
    }

    /**
     * Success reflects only a working handshake. The user info fields are fixed display values and
     * are not read from the portal.
     */
    override suspend fun login(
        username: String,
        password: String
    ): LoginResponse {
        val token = getToken()
        return if (token != null) {
            LoginResponse(userInfo = UserInfo(auth = 1, status = "Aktif", expDate = "Süresiz", activeCons = "0", maxConnections = "1"))
        } else {
            LoginResponse(userInfo = UserInfo(auth = 0))
        }
    }

    override suspend fun getShortEpg(
        username: String,
        password: String,
        streamId: Int,
        limit: Int
    ): EpgResponse {
        return EpgResponse(emptyList()) // EPG not supported for local stalker
    }

    companion object {
        internal val liveCategoryCache = ConcurrentHashMap<String, ContentInfo>()
        /**
         * Guards the once-per-MAC preference migration in init together with migratedMacs.
         */
        val lock = Any()
        private val migratedMacs = ConcurrentHashMap.newKeySet<String>()

        /**
         * Maps a lookup key such as "vod:abc" to its Int. idToString also adds entries keyed by
         * the plain portal id.
         */
        private val lookupKeyToId = ConcurrentHashMap<String, Int>()
        /**
         * Maps an Int back to its portal string id, as allocateId stores it.
         */
        private val idToPortalId = ConcurrentHashMap<Int, String>()
        /**
         * The first allocated id is 20000001, above the range that resolveId passes through as
         * native ids, so generated and native ids do not overlap.
         */
        private val nextGeneratedId = AtomicInteger(20000000)
        /**
         * Maps each lookup key to its (portal id, Int id) pair while the pair is still waiting to
         * be written by persistIdMappings.
         */
        private val pendingIdMappings = ConcurrentHashMap<String, Pair<String, Int>>()
        
        /**
         * Examples: ("123", "itv", null) returns 123. ("abc", "vod", null) allocates under
         * "vod:abc". "0" or "25000000" is also allocated, under "<type>:0" or "<type>:25000000". A
         * non-null cmd always allocates, under "type:cmd:stringId".
         */
        fun resolveId(stringId: String, type: String, cmd: String?): Int {
            if (cmd != null) {
                val durableKey = "${type}:${cmd}:${stringId}"
                return allocateId(stringId, type, durableKey)
            }
            val numericId = stringId.toIntOrNull()
            if (numericId != null && numericId > 0 && numericId < 20000000) {
                return numericId
            }
            val fallbackKey = "${type}:${stringId}"
            return allocateId(stringId, type, fallbackKey)
        }

        /**
         * Looks in memory first, then in the stored "s_<key>" preference, and only then takes a
         * new counter value. Hits from preferences are cached in memory but not marked pending, so
         * they are not written again.
         */
        private fun allocateId(stringId: String, type: String, lookupKey: String): Int {
            lookupKeyToId[lookupKey]?.let { return it }
            
            val prefs = com.ralrizo.mertstreamtv.MertStreamApp.getInstance().getSharedPreferences("stalker_id_map", android.content.Context.MODE_PRIVATE)
            val existingId = prefs.getInt("s_$lookupKey", -1)
            if (existingId != -1) {
                lookupKeyToId[lookupKey] = existingId
                idToPortalId[existingId] = stringId
                return existingId
            }

            var id = nextGeneratedId.incrementAndGet()
            while (prefs.contains("i_$id")) id = nextGeneratedId.incrementAndGet()
            lookupKeyToId[lookupKey] = id
            idToPortalId[id] = stringId
            pendingIdMappings[lookupKey] = Pair(stringId, id)
            return id
        }

        /**
         * Works on a snapshot and removes only the snapshotted keys afterwards, so mappings added
         * during the write stay pending for the next call. apply() writes to disk in the
         * background. If an exception occurs, every entry stays pending.
         */
        internal fun persistIdMappings() {
            val context = MertStreamApp.getInstance()
            val toSave = pendingIdMappings.toMap()
            if (toSave.isEmpty()) return
            try {
                val prefs = context.getSharedPreferences("stalker_id_map", android.content.Context.MODE_PRIVATE)
                val editor = prefs.edit()
                for ((key, pair) in toSave) {
                    val stringId = pair.first
                    val id = pair.second
                    // Two keys are written per mapping: "s_<lookupKey>" gives the Int for
                    // allocateId, and "i_<id>" gives the portal id for idToString.
                    editor.putInt("s_$key", id)
                    editor.putString("i_$id", stringId)
                }
                editor.apply()
                for (key in toSave.keys) {
                    pendingIdMappings.remove(key)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        /**
         * Falls back to the stored "i_<id>" preference and then to the decimal text. Native ids
         * therefore round-trip as their own digits, for example 123 gives "123".
         */
        fun idToString(id: Int): String {
            val existing = idToPortalId[id]
            if (existing != null) return existing

            val ctx = com.ralrizo.mertstreamtv.MertStreamApp.getInstance()
            val prefs = ctx.getSharedPreferences("stalker_id_map", android.content.Context.MODE_PRIVATE)
            val cached = prefs.getString("i_$id", null)
            if (cached != null) {
                // The reverse map is filled under the plain portal id rather than a type-prefixed
                // key.
                lookupKeyToId[cached] = id
                idToPortalId[id] = cached
                return cached
            }
            return id.toString()
        }

        val responseCacheByMac = Collections.synchronizedMap(LinkedHashMap<String, MutableMap<String, Pair<String?, Long>>>())
        
        private val categoryCacheByMac = Collections.synchronizedMap(LinkedHashMap<String, Pair<List<Category>, Long>>())
        /**
         * Keys differ by source. Live channels use the portal id (parseLiveStream), while VOD,
         * series items and episodes use their resolved Int written as text.
         */
        internal val streamCommandCache = Collections.synchronizedMap(LinkedHashMap<String, String>())
        /**
         * Holds the last full channel list per MAC, alongside its store time and any in-flight
         * download in the next two maps.
         */
        internal val liveStreamsByMac = ConcurrentHashMap<String, List<LiveStream>>()
        internal val liveStreamFetchTimes = ConcurrentHashMap<String, Long>()
        private val pendingStreamJobs = ConcurrentHashMap<String, Deferred<List<LiveStream>>>()
        
        private val seriesDetailCache = ConcurrentHashMap<String, ContentDetailResponse>()
        internal val vodStreamCache = ConcurrentHashMap<String, Boolean>()
        internal val seriesStreamCache = ConcurrentHashMap<String, CopyOnWriteArrayList<LiveStream>>()
        internal val epgCache = ConcurrentHashMap<String, Boolean>()
        internal val vodCategoryCache = ConcurrentHashMap<String, Int>()
        internal val seriesCategoryCache = ConcurrentHashMap<String, Int>()
        internal val vodInfoCache = ConcurrentHashMap<String, ContentDetailResponse>()

        /**
         * Clears the whole map once it grows past maxSize instead of evicting single entries. For
         * example, with maxSize 100, 101 entries empty the map.
         */
        fun trimCache(map: ConcurrentHashMap<*, *>, maxSize: Int) {
            if (map.size > maxSize) {
                map.clear()
            }
        }

        fun cacheStreamCommand(streamId: String, cmd: String) {
            streamCommandCache[streamId] = cmd
        }

        /**
         * Id maps, pending mappings and the command cache are left alone here, so ids stay stable
         * across a refresh.
         */
        fun clearMacCaches(mac: String) {
            responseCacheByMac.remove(mac)
            categoryCacheByMac.remove(mac)
            liveStreamsByMac.remove(mac)
            liveStreamFetchTimes.remove(mac)
        }

        fun clearAllCaches() {
            responseCacheByMac.clear()
            categoryCacheByMac.clear()
            streamCommandCache.clear()
            liveStreamsByMac.clear()
            liveStreamFetchTimes.clear()
            // Jobs are dropped from the map without being cancelled, so a running download still
            // stores its list when it finishes.
            pendingStreamJobs.clear()

            seriesDetailCache.clear()
            vodStreamCache.clear()
            seriesStreamCache.clear()
            epgCache.clear()
            vodCategoryCache.clear()
            seriesCategoryCache.clear()
            vodInfoCache.clear()
            liveCategoryCache.clear()
        }

        // Drops old id mappings below schema 4 and clears this account's history once per MAC
        private fun migratePreferences(context: android.content.Context, mac: String, accountSuffix: String) {
            try {
                val idPrefs = context.getSharedPreferences("stalker_id_map", android.content.Context.MODE_PRIVATE)
                val schemaVersion = idPrefs.getInt("schema_version", 1)
                // Below schema 4, every "s_" and "i_" entry is deleted. The edit is committed
                // synchronously before the memory maps are cleared, so memory and disk agree once
                // the migration returns.
                if (schemaVersion < 4) {
                    val idEditor = idPrefs.edit()
                    for (key in idPrefs.all.keys.toList()) {
                        if (key.startsWith("s_") || key.startsWith("i_")) {
                            idEditor.remove(key)
                        }
                    }
                    idEditor.putInt("schema_version", 4)
                    idEditor.commit()
                    lookupKeyToId.clear()
                    idToPortalId.clear()
                    pendingIdMappings.clear()
                }
                
                // The marker lives in the id preferences and is per MAC. History, favorites and
                // last-episode keys ending with this account's suffix are removed. For example,
                // suffix "httpab80c_001A" removes "last_ep_id_<x>_httpab80c_001A".
                val cleanedKey = "history_cleared_v4_$mac"
                if (!idPrefs.getBoolean(cleanedKey, false)) {
                    val prefs = context.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.remove("history_$accountSuffix")
                    editor.remove("favorites_$accountSuffix")
                    for (key in prefs.all.keys.toList()) {
                        if ((key.startsWith("last_ep_id_") || key.startsWith("last_ep_name_") || key.startsWith("last_ep_ext_")) && key.endsWith("_$accountSuffix")) {
                            editor.remove(key)
                        }
                    }
                    editor.apply()
                    // The marker is written only after the removals have been queued, so an
                    // exception before this point leaves it unset and the cleanup runs again next
                    // time.
                    idPrefs.edit().putBoolean(cleanedKey, true).apply()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Blank, "0", "null" and "unlimited" (case-insensitive) mean no expiry and return null.
         */
        internal fun parseDateToMillis(stringValue: String): Long? {
            if (stringValue.isBlank() || stringValue == "0" || stringValue.equals("null", true) || stringValue.equals("unlimited", true)) return null
            
            // 1. Try Unix Timestamp (Seconds or Milliseconds)
            stringValue.toLongOrNull()?.let { num ->
                if (num > 1000000000L) {
                    // Numbers above 100000000000 are taken as milliseconds, and other numbers
                    // above 1000000000 as seconds. For example, "1700000000" gives 1700000000000.
                    // Numbers at or below 1000000000 fall through to the date formats.
                    return if (num > 100000000000L) num else num * 1000L
                }
            }

            // 2. Try Common Date Formats
            val formats = listOf(
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd",
                "dd.MM.yyyy",
                "dd-MM-yyyy",
                "MMMM d, yyyy"
            )
            
            // Formats are tried in order with English month names and the device time zone. parse
            // accepts a matching prefix, so the date-time format comes first to keep the time
            // part, and date-only strings fail it and match "yyyy-MM-dd".
            for (format in formats) {
                try {
                    val sdf = SimpleDateFormat(format, Locale.ENGLISH)
                    sdf.isLenient = false
                    sdf.timeZone = TimeZone.getDefault()
                    val parsed = sdf.parse(stringValue)
                    if (parsed != null) return parsed.time
                } catch (_: Exception) {}
            }
            
            return null
        }

        /**
         * Builds a temporary instance to reuse its handshake, URL and header logic; creating it
         * also runs the once-per-MAC init check. It returns the create_link reply's js.cmd
         * without its player prefix, or null on any failure or an empty result.
         */
        suspend fun createLink(
            baseUrl: String,
            mac: String,
            cmd: String,
            type: String
        ): String? = withContext(Dispatchers.IO) {
            try {
                val api = LocalStalkerXtreamApi(MertStreamApp.getInstance(), baseUrl, mac)
                val token = api.getToken() ?: return@withContext null
                val url = api.buildUrl("create_link", type, mapOf("cmd" to cmd), token)
                val body = api.httpClient.newCall(api.buildRequest(url, token)).execute()
                    .use { it.body?.string() } ?: return@withContext null
                val js = JsonParser.parseString(stripCommentMarkers(body)).asJsonObject.get("js")
                if (js == null || !js.isJsonObject) return@withContext null
                val link = js.asJsonObject.get("cmd")?.takeIf { !it.isJsonNull }?.asString ?: return@withContext null
                stripPlayerPrefix(link).takeIf { it.isNotEmpty() }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        internal fun stripCommentMarkers(content: String): String {
            var cleaned = content.trim()
            if (cleaned.startsWith("/*")) {
                cleaned = cleaned.removePrefix("/*").trim()
            }
            if (cleaned.endsWith("*/")) {
                cleaned = cleaned.removeSuffix("*/").trim()
            }
            return cleaned
        }

        /**
         * Accepts these js shapes: an array of objects; an object with "data" holding an array or
         * an id-keyed map of objects; a single item with id, name or cmd; or any other map, whose
         * object values are taken. Primitives and non-object elements give nothing.
         */
        internal fun extractJsonObjects(element: JsonElement?): List<JsonObject> {
            if (element == null || element.isJsonNull) return emptyList()

            val result = mutableListOf<JsonObject>()

            when {
                element.isJsonArray -> {
                    element.asJsonArray.forEach { item ->
                        if (item.isJsonObject) result.add(item.asJsonObject)
                    }
                }

                element.isJsonObject -> {
                    val objectValue = element.asJsonObject

                    when {
                        // "data" is checked first, so an object with both "data" and "id" is read
                        // through its data. If data is neither an array nor an object, the result
                        // is empty.
                        objectValue.has("data") -> {
                            val dataElement = objectValue.get("data")
                            when {
                                dataElement.isJsonArray -> {
                                    dataElement.asJsonArray.forEach { item ->
                                        if (item.isJsonObject) result.add(item.asJsonObject)
                                    }
                                }

                                dataElement.isJsonObject -> {
                                    dataElement.asJsonObject.entrySet().forEach { entry ->
                                        if (entry.value.isJsonObject) {
                                            result.add(entry.value.asJsonObject)
                                        }
                                    }
                                }
                            }
                        }

                        objectValue.has("id") || objectValue.has("name") || objectValue.has("cmd") -> {
                            result.add(objectValue)
                        }

                        else -> {
                            objectValue.entrySet().forEach { entry ->
                                if (entry.value.isJsonObject) {
                                    result.add(entry.value.asJsonObject)
                                }
                            }
                        }
                    }
                }
            }

            return result
        }

        /**
         * Streaming counterpart of extractJsonObjects for the large channel list. It accepts js as
         * an array, or as an object whose "data" is an array, and skips every other key. A root
         * that is not an object throws, and the caller's catch handles it.
         */
        internal fun readLiveStreams(reader: JsonReader, target: ArrayList<LiveStream>) {
            reader.beginObject()

            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "js" -> {
                        when (reader.peek()) {
                            JsonToken.BEGIN_ARRAY -> {
                                reader.beginArray()

                                while (reader.hasNext()) {
                                    // Non-object elements are skipped so a stray primitive or null
                                    // does not stop the remaining channels from being read.
                                    if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                        parseLiveStream(reader)?.let(target::add)
                                    } else {
                                        reader.skipValue()
                                    }
                                }

                                reader.endArray()
                            }

                            JsonToken.BEGIN_OBJECT -> {
                                reader.beginObject()

                                while (reader.hasNext()) {
                                    when (reader.nextName()) {
                                        "data" -> {
                                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                reader.beginArray()

                                                while (reader.hasNext()) {
                                                    if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                                        parseLiveStream(reader)?.let(target::add)
                                                    } else {
                                                        reader.skipValue()
                                                    }
                                                }

                                                reader.endArray()
                                            } else {
                                                reader.skipValue()
                                            }
                                        }

                                        else -> {
                                            reader.skipValue()
                                        }
                                    }
                                }

                                reader.endObject()
                            }

                            else -> {
                                reader.skipValue()
                            }
                        }
                    }

                    else -> {
                        reader.skipValue()
                    }
                }
            }

            reader.endObject()
        }

        /**
         * genre_id always wins, while category_id and tv_genre_id only fill an unset value.
         * {"tv_genre_id":"3","genre_id":"7"} gives "7" and {"category_id":"2","tv_genre_id":"3"}
         * gives "2". A null category_id reads as "", which still counts as set and blocks
         * tv_genre_id.
         */
        private fun parseLiveStream(reader: JsonReader): LiveStream? {
            var id = ""
            var cmd = ""
            var name = ""
            var logo = ""
            var categoryId: String? = null

            reader.beginObject()

            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "id" -> {
                        id = reader.readStringOrEmpty()
                    }

                    "cmd" -> {
                        cmd = reader.readStringOrEmpty()
                    }

                    "name" -> {
                        name = reader.readStringOrEmpty()
                    }

                    "logo" -> {
                        logo = reader.readStringOrEmpty()
                    }

                    "category_id" -> {
                        if (categoryId == null) {
                            categoryId = reader.readStringOrEmpty()
                        } else {
                            reader.skipValue()
                        }
                    }

                    "genre_id" -> {
                        categoryId = reader.readStringOrEmpty()
                    }

                    "tv_genre_id" -> {
                        if (categoryId == null) {
                            categoryId = reader.readStringOrEmpty()
                        } else {
                            reader.skipValue()
                        }
                    }

                    else -> {
                        reader.skipValue()
                    }
                }
            }

            reader.endObject()

            // Entries missing an id or a name are dropped before their command is cached.
            if (id.isEmpty() || name.isEmpty()) return null

            // Live commands are keyed by the portal id, not by the resolved Int.
            cacheStreamCommand(id, cmd)

            // A leading "*" and surrounding spaces are removed, matching the filter in
            // getLiveStreams, and a missing category becomes "0".
            val cid = categoryId?.removePrefix("*")?.trim() ?: "0"

            return LiveStream(
                streamId = resolveId(id, "itv", null),
                categoryId = cid,
                name = name,
                streamIcon = logo
            )
        }

        /**
         * Gson's nextString also accepts numbers and returns their text, so numeric ids read as
         * strings. A nested object or array here throws.
         */
        private fun JsonReader.readStringOrEmpty(): String {
            return if (peek() == JsonToken.NULL) {
                nextNull()
                ""
            } else {
                nextString()
            }
        }

        /**
         * Prefixes are checked in list order, and each is removed at most once. "ffmpeg X" gives
         * "X", but "auto ffmpeg X" gives "ffmpeg X" because "ffmpeg " was checked before "auto "
         * was removed.
         */
        fun stripPlayerPrefix(cmd: String): String {
            var clean = cmd.trim()
            listOf("ffmpeg ", "imageArchive ", "auto ", "rtp ").forEach { prefix ->
                if (clean.startsWith(prefix, ignoreCase = true)) {
                    clean = clean.substring(prefix.length).trim()
                }
            }
            return clean
        }
    }
}
