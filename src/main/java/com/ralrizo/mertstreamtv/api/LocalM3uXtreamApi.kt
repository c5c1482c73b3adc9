/*
 * Serves the XtreamApi contract from a locally cached M3U playlist instead of a live Xtream
 * server. Every catalogue call first runs checkAndParse, which downloads and parses the playlist
 * into the M3uDatabaseHelper store when no rows exist for the URL or a reparse is forced, and then
 * answers from database queries filtered by baseUrl. Parsing of one URL is serialized through the
 * shared parseMutexes map, and a SharedPreferences entry keyed by URL records that a parse
 * produced streams. Login answers at once with fixed account values while parsing starts in the
 * background, and EPG is fetched from a server derived from baseUrl when possible.
 */
package com.ralrizo.mertstreamtv.api

import android.content.Context
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.ContentInfo
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.EpgResponse
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.LoginResponse
import com.ralrizo.mertstreamtv.model.UserInfo
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * baseUrl is both the playlist source and the key under which its rows and parse marker are
 * stored; the username and password passed to each method are used only to build the download
 * link.
 */
class LocalM3uXtreamApi(private val app: MertStreamApp, private val baseUrl: String) : XtreamApi {

    /**
     * Holds parsed rows for every playlist, so each query below filters by baseUrl to read only
     * this playlist's data.
     */
    private val dbHelper = M3uDatabaseHelper.getInstance(app)

    /**
     * Companion members are shared by every instance, so a reparse flag or lock set through one
     * client is seen by all others in the process.
     */
    companion object {
        // When set, the next parse check rebuilds the playlist cache even if data already exists
        @JvmField
        var forceReparse = false

        // Per-playlist locks that serialize parsing of the same URL
        @JvmField
        val parseMutexes = ConcurrentHashMap<String, Mutex>()

        // The same per-URL locks, taken by a full playlist refresh so it never overlaps a parse.
        val urlLocks: ConcurrentHashMap<String, Mutex> get() = parseMutexes

        // Set by a playlist refresh when the refreshed account is an M3U playlist.
        @JvmField
        var isM3uSource = false

        /**
         * Drops the cached rows and the parse marker of every given spelling of a playlist URL, so
         * the next catalogue call downloads and parses it again.
         */
        fun refreshPlaylist(urls: Set<String>, dbHelper: M3uDatabaseHelper) {
            val markers = MertStreamApp.getInstance()
                .getSharedPreferences("m3u_parser_logic_version", Context.MODE_PRIVATE).edit()
            for (url in urls) {
                dbHelper.clearPlaylist(url)
                markers.remove(url.trim())
            }
            markers.apply()
        }
    }

    /**
     * Makes sure cached rows exist before a query reads them. With rows present and no forced
     * reparse, it returns at once when the marker is 1; otherwise it schedules one background
     * rebuild, skipped when the lock is held, and returns so the caller reads the existing rows.
     * With no rows or a forced reparse, it waits on the lock and parses before returning.
     */
    private suspend fun checkAndParse(user: String, pass: String) {
        withContext(Dispatchers.IO) {
            // The trimmed URL is the mutex key, the preferences key and the parse input, so
            // whitespace around the URL does not create a second lock or marker.
            val safeUrl = baseUrl.trim()
            val safeUser = user.trim()
            val safePass = pass.trim()
            
            // Prevent concurrent parsing for the same URL
            val mutex = parseMutexes.computeIfAbsent(safeUrl) { Mutex() }
            
            // Fast path when the playlist is already cached in the database
            val hasData = dbHelper.hasStreams(safeUrl)
            if (!forceReparse && hasData) {
                // Marker value 1 is written by doParse only after a parse returned at least one
                // stream; a missing key reads as 0 and leads to a rebuild.
                val sharedPrefs = app.getSharedPreferences("m3u_parser_logic_version", Context.MODE_PRIVATE)
                val currentVersion = sharedPrefs.getInt(safeUrl, 0)
                if (currentVersion == 1) {
                    return@withContext
                }
                // If it's a rebuild, but another thread is already updating it, don't wait
                if (mutex.isLocked) return@withContext 
                
                // Rebuild in background
                CoroutineScope(Dispatchers.IO).launch {
                    // Rechecked under the lock because another rebuild may have written the marker
                    // between the isLocked check and acquiring the lock.
                    mutex.withLock {
                        val currentVersion2 = sharedPrefs.getInt(safeUrl, 0)
                        if (currentVersion2 == 1) return@withLock
                        doParse(safeUrl, safeUser, safePass)
                    }
                }
                // Returns without waiting for the launched rebuild, so the caller gets the old
                // rows while it runs.
                return@withContext
            }

            // Wait if another thread is currently performing the blocking initial parse
            mutex.withLock {
                // Rechecked after acquiring the lock, so a caller that waited behind an initial
                // parse finds rows present and skips a second download; clearing forceReparse here
                // means one forced request causes one parse.
                if (forceReparse || !dbHelper.hasStreams(safeUrl)) {
                    forceReparse = false
                    doParse(safeUrl, safeUser, safePass)
                }
            }
        }
    }

    /**
     * Turns the stored URL into an M3U download link, parses it, and writes the marker only when
     * the count is positive, so a zero result leaves no marker and a later check tries again.
     */
    private suspend fun doParse(url: String, user: String, pass: String) {
        var effectiveUrl = url

        // If the playlist link itself is an Xtream link (contains username, password in URL)
        if (url.contains("username=", ignoreCase = true) && url.contains("password=", ignoreCase = true)) {
            if (url.contains("type=", ignoreCase = true)) {
                // Forces the full playlist format, for example a query ending type=m3u becomes
                // type=m3u_plus; every type parameter in the URL is rewritten.
                effectiveUrl = url.replace(Regex("type=[^&]*", RegexOption.IGNORE_CASE), "type=m3u_plus")
            } else {
                // Appends with & when a query string already exists, otherwise starts one with ?.
                val sep = if (url.contains("?")) "&" else "?"
                effectiveUrl = "$url${sep}type=m3u_plus"
            }
        } 
        // Otherwise build an Xtream get.php link from the separately given credentials
        else if (user.isNotEmpty() && pass.isNotEmpty() && user != "M3U") {
            // The trailing slash is removed so the join gives host/get.php rather than
            // host//get.php; a base already ending in get.php gets only the query appended.
            val base = url.removeSuffix("/")
            effectiveUrl = if (base.endsWith("get.php")) {
                "$base?username=${URLEncoder.encode(user, "UTF-8")}&password=${URLEncoder.encode(pass, "UTF-8")}&type=m3u_plus&output=mpegts"
            } else {
                "$base/get.php?username=${URLEncoder.encode(user, "UTF-8")}&password=${URLEncoder.encode(pass, "UTF-8")}&type=m3u_plus&output=mpegts"
            }
        }

        // The rewritten effectiveUrl is what gets downloaded, while the untouched url is passed
        // separately as originalUrl; the returned count decides whether the marker is written.
        val parsedCount = LocalM3uParser.parseAndCache(app, effectiveUrl, playlistUrl = url)
        
        // Mark as successfully parsed in the current logic version if count > 0
        if (parsedCount > 0) {
            val sharedPrefs = app.getSharedPreferences("m3u_parser_logic_version", Context.MODE_PRIVATE)
            // Keyed by url, the same trimmed value checkAndParse reads back.
            sharedPrefs.edit().putInt(url, 1).apply()
        }
    }

    /**
     * Each catalogue method follows one pattern: make sure the playlist is parsed, then read this
     * playlist's rows of one content type, live, vod or series.
     */
    override suspend fun getLiveCategories(username: String, password: String): List<Category> = withContext(Dispatchers.IO) {
        checkAndParse(username, password)
        dbHelper.getCategories(baseUrl.trim(), "live")
    }

    override suspend fun getLiveStreams(username: String, password: String, categoryId: String?, limit: Int?, offset: Int?): List<LiveStream> = withContext(Dispatchers.IO) {
        checkAndParse(username, password)
        dbHelper.getStreams(limit ?: -1, offset ?: 0, baseUrl.trim(), "live", categoryId)
    }

    override suspend fun getVodCategories(username: String, password: String): List<Category> = withContext(Dispatchers.IO) {
        checkAndParse(username, password)
        dbHelper.getCategories(baseUrl.trim(), "vod")
    }

    override suspend fun getVodStreams(username: String, password: String, categoryId: String?, limit: Int?, offset: Int?): List<LiveStream> = withContext(Dispatchers.IO) {
        checkAndParse(username, password)
        dbHelper.getStreams(limit ?: -1, offset ?: 0, baseUrl.trim(), "vod", categoryId)
    }

    override suspend fun getSeriesCategories(username: String, password: String): List<Category> = withContext(Dispatchers.IO) {
        checkAndParse(username, password)
        dbHelper.getCategories(baseUrl.trim(), "series")
    }

    override suspend fun getSeriesStreams(username: String, password: String, categoryId: String?, limit: Int?, offset: Int?): List<LiveStream> = withContext(Dispatchers.IO) {
        checkAndParse(username, password)
        dbHelper.getStreams(limit ?: -1, offset ?: 0, baseUrl.trim(), "series", categoryId)
    }

    override suspend fun getVodInfo(username: String, password: String, vodId: Int): ContentDetailResponse = withContext(Dispatchers.IO) {
        checkAndParse(username, password)
        // Looks up one row by id within this playlist; a missing row yields an empty default
        // response rather than an error.
        val stream = dbHelper.getStream(vodId, baseUrl.trim())
        if (stream != null) {
            ContentDetailResponse(
                info = ContentInfo(
                    name = stream.name,
                    plot = stream.plot,
                    cover = stream.cover
                ),
                movieData = stream
            )
        } else {
            ContentDetailResponse()
        }
    }

    override suspend fun getSeriesInfo(username: String, password: String, seriesId: Int): ContentDetailResponse = withContext(Dispatchers.IO) {
        checkAndParse(username, password)
        // Queries the streams table directly, selecting every row of this playlist with the given
        // series id in ascending id order, so episodes keep the order in which rows were stored.
        val allSeriesStreams = dbHelper.readableDatabase.let { db ->
            val selection = "playlist_url = ? AND series_id = ?"
            val arguments = arrayOf(baseUrl.trim(), seriesId.toString())
            val streams = mutableListOf<LiveStream>()
            db.query(
                "streams", 
                arrayOf("stream_id", "series_id", "category_id", "name", "stream_icon", "cover", "rating", "plot", "custom_url"), 
                selection, arguments, null, null, "id ASC"
            ).use { cursor ->
                val streamIdIndex = cursor.getColumnIndexOrThrow("stream_id")
                val seriesIdIndex = cursor.getColumnIndexOrThrow("series_id")
                val categoryIdIndex = cursor.getColumnIndexOrThrow("category_id")
                val nameIndex = cursor.getColumnIndexOrThrow("name")
                val streamIconIndex = cursor.getColumnIndexOrThrow("stream_icon")
                val coverIndex = cursor.getColumnIndexOrThrow("cover")
                val ratingIndex = cursor.getColumnIndexOrThrow("rating")
                val plotIndex = cursor.getColumnIndexOrThrow("plot")
                val urlIndex = cursor.getColumnIndexOrThrow("custom_url")

                // Each row becomes a LiveStream with its URL's extension, carrying its custom_url; a
                // null series_id stays null.
                while (cursor.moveToNext()) {
                    streams.add(
                        LiveStream(
                            streamId = cursor.getInt(streamIdIndex),
                            seriesId = if (!cursor.isNull(seriesIdIndex)) cursor.getInt(seriesIdIndex) else null,
                            categoryId = cursor.getString(categoryIdIndex),
                            name = cursor.getString(nameIndex),
                            streamIcon = cursor.getString(streamIconIndex),
                            cover = cursor.getString(coverIndex),
                            rating = cursor.getString(ratingIndex),
                            plot = cursor.getString(plotIndex),
                            containerExtension = containerExtensionOf(cursor.getString(urlIndex)),
                            customUrl = cursor.getString(urlIndex)
                        )
                    )
                }
            }
            streams
        }

        // The header row is the first row whose seriesId matches, else the first row; with no rows
        // at all the call ends with an empty response.
        val seriesInfo = allSeriesStreams.firstOrNull { it.seriesId == seriesId } ?: allSeriesStreams.firstOrNull() ?: return@withContext ContentDetailResponse()
        // Drops the row whose stream id equals the series id, treating it as the series entry
        // itself; every other row is kept as an episode.
        val episodesOnly = allSeriesStreams.filter { it.streamId == null || it.streamId != seriesId }
        
        val groupedEpisodes = mutableMapOf<String, MutableList<Episode>>()
        for (episode in episodesOnly) {
            // Episodes are grouped by the season the parser stored in plot ("season=2;episode=3");
            // rows without one go to season 1, in query order.
            val seasonKey = Regex("season=(\\d+)").find(episode.plot.orEmpty())?.groupValues?.get(1) ?: "1"
            val list = groupedEpisodes.getOrPut(seasonKey) { mutableListOf() }
            list.add(
                Episode(
                    id = episode.streamId.toString(),
                    title = episode.name ?: "",
                    extension = episode.containerExtension,
                    customUrl = episode.customUrl
                )
            )
        }

        ContentDetailResponse(
            info = ContentInfo(
                name = seriesInfo.name,
                plot = seriesInfo.plot,
                cover = seriesInfo.cover
            ),
            episodes = groupedEpisodes
        )
    }

    /**
     * Both streaming variants always throw; local content is reachable only through the list
     * methods above.
     */
    override suspend fun getVodStreamsStream(username: String, password: String): ResponseBody {
        throw UnsupportedOperationException("Local M3U mode does not support JSON streaming.")
    }

    override suspend fun getSeriesStreamsStream(username: String, password: String): ResponseBody {
        throw UnsupportedOperationException("Local M3U mode does not support JSON streaming.")
    }

    override suspend fun getXmltv(username: String, password: String): ResponseBody {
        // Try to extract EPG or fallback to empty XML
        val credentials = try {
            // Asks parseM3uUrl for server, user and password taken from baseUrl; any exception is
            // treated as having no credentials.
            PrefsHelper.parseM3uUrl(baseUrl, true)
        } catch (_: Exception) {
            null
        }
        if (credentials != null) {
            val (epgUrl, epgUser, epgPass) = credentials
            try {
                // Credentials are URL-encoded so characters such as & in a password cannot break
                // the query string.
                val fullUrl = "${epgUrl.trimEnd('/')}/xmltv.php" +
                        "?username=${URLEncoder.encode(epgUser, "UTF-8")}" +
                        "&password=${URLEncoder.encode(epgPass, "UTF-8")}"
                val request = Request.Builder().url(fullUrl).build()
                val response = UniversalPlaylistEngine.getOkHttpClient().newCall(request).execute()
                if (response.isSuccessful) {
                    // On success the open body is handed to the caller to read and close;
                    // otherwise the response is closed and the empty document is used.
                    response.body?.let { return it }
                }
                response.close()
            } catch (_: Exception) {}
        }

        // Missing credentials, a network error or a non-success status all end here with a minimal
        // valid XMLTV document holding no channels.
        val emptyXml = """<?xml version="1.0" encoding="UTF-8"?><tv></tv>"""
        return emptyXml.toByteArray(Charsets.UTF_8).toResponseBody(null)
    }

    /**
     * Always answers with an empty EpgResponse, without parsing or network access.
     */
    override suspend fun getShortEpg(username: String, password: String, streamId: Int, limit: Int): EpgResponse = EpgResponse()

    /**
     * Returns at once with fixed account values; the parse runs in its own scope, so it outlives
     * this call and its exceptions are printed instead of failing the login.
     */
    override suspend fun login(username: String, password: String): LoginResponse = withContext(Dispatchers.IO) {
        // Start parsing in the background to prime the cache and report an active account right away
        CoroutineScope(Dispatchers.IO).launch {
            try {
                checkAndParse(username, password)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        LoginResponse(
            userInfo = UserInfo(
                auth = 1,
                status = "Aktif",
                expDate = "Süresiz",
                maxConnections = "1",
                activeCons = "99"
            )
        )
    }
}
