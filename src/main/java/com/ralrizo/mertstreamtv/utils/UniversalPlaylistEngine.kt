/*
 * Holds the shared HTTP client and the current User-Agent, rewrites requests with browser-like
 * headers, splits Stalker-style stream URLs into portal parameters, and runs the full playlist
 * refresh. performFullPlaylistRefresh works in a fixed order: it resets the Retrofit clients,
 * rebuilds the M3U database under a per-URL lock, clears the Stalker and EPG caches, updates
 * account status from the login call, rebuilds the search index, and then notifies every
 * registered callback on the main thread.
 */
package com.ralrizo.mertstreamtv.utils

import android.content.Context
import android.net.Uri
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.LocalM3uXtreamApi
import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi
import com.ralrizo.mertstreamtv.api.M3uDatabaseHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.epg.EpgManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

object UniversalPlaylistEngine {
    /**
     * Rotation order used by UserAgentInterceptor, which tries the later entries in turn when a
     * request fails.
     */
    val userAgents = listOf(
        "VLC/3.0.11 LibVLC/3.0.11",
        "IPTVSmartersPlayer",
        "VLC/3.0.18 LibVLC/3.0.18",
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36",
        "Mozilla/5.0 (Linux; Android 10; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.162 Mobile Safari/537.36"
    )

    /**
     * Global and unsynchronized; UserAgentInterceptor replaces it with any rotated agent that gets
     * a successful response, so later requests start from that agent.
     */
    var currentUserAgent: String = userAgents[0]

    private val okHttpClientLazy = lazy { OkHttpClient() }
    /**
     * Copy-on-write, so listeners can be added or removed while the refresh is iterating them.
     */
    val refreshCallbacks = CopyOnWriteArrayList<() -> Unit>()

    data class StalkerParams(
        val baseUrl: String,
        val mac: String,
        val streamId: String,
        val contentType: String
    )

    /**
     * header() replaces any existing value, so User-Agent, Accept and Connection always take these
     * values, while Accept-Language is only added when the request has none.
     */
    fun applyBrowserHeaders(request: Request, userAgent: String): Request {
        val builder = request.newBuilder()
            .header("User-Agent", userAgent)
            .header("Accept", "*/*")
            .header("Connection", "keep-alive")

        if (request.header("Accept-Language") == null) {
            builder.header("Accept-Language", "tr-TR,tr;q=0.9,en-US;q=0.8,en;q=0.7")
        }
        return builder.build()
    }

    fun isPlaylistUrl(url: String, type: String): Boolean {
        val lower = url.lowercase()
        return lower.contains(".m3u") || lower.contains(".m3u8") || lower.contains("type=m3u") || lower.contains("get.php") || type == "M3U"
    }

    fun getOkHttpClient(): OkHttpClient = okHttpClientLazy.value

    fun parseStalkerUrl(url: String): StalkerParams? {
        try {
            val uri = Uri.parse(url)
            val pathSegments = uri.pathSegments ?: return null
            val macRegex = "^(_)?([0-9a-fA-F]{2}[:-]){5}([0-9a-fA-F]{2})$".toRegex()
            val macIndex = pathSegments.indexOfFirst { it.matches(macRegex) }
            
            if (macIndex == -1 || macIndex <= 0) return null
            
            val mac = pathSegments[macIndex]
            val typeSegment = pathSegments[macIndex - 1]
            
            val contentType = when (typeSegment) {
                "live" -> "itv"
                "movie" -> "vod"
                "series" -> "series"
                else -> return null
            }
            
            val fileName = pathSegments.lastOrNull() ?: return null
            // Only the last extension is dropped, so a name with no dot stays whole.
            val streamId = fileName.substringBeforeLast(".")
            
            val scheme = uri.scheme ?: "http"
            val authority = uri.authority ?: ""
            val basePath = pathSegments.subList(0, macIndex - 1).joinToString("/")
            val baseUrl = if (basePath.isNotEmpty()) "$scheme://$authority/$basePath" else "$scheme://$authority"
            
            return StalkerParams(baseUrl, mac, streamId, contentType)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Returns null on success or the failure message; a step that throws skips the remaining
     * steps, but the callbacks still run.
     */
    suspend fun performFullPlaylistRefresh(context: Context, serverUrl: String, username: String, password: String): String? = withContext(Dispatchers.IO) {
        var errorMsg: String? = null
        try {
            RetrofitClient.resetClients()

            if (serverUrl.length > 0) {
                // 1. M3U veritabanı yenilemesini URL kilidi altında çalıştır; kilit 20 sn içinde alınamazsa kilitsiz çalıştır
                val dbHelper = M3uDatabaseHelper.getInstance(context)
                // Holds the raw, trimmed and normalized spellings; the set collapses duplicates,
                // so an already clean URL gives one entry.
                val urlsToStr = setOf(
                    serverUrl,
                    serverUrl.trim(),
                    RetrofitClient.normalizeUrl(serverUrl)
                )
                val playlistUrl = RetrofitClient.normalizeUrl(serverUrl)
                // The lock is shared through urlLocks and keyed by the trimmed normalized URL, so
                // concurrent refreshes of one playlist take turns.
                val mutex = LocalM3uXtreamApi.urlLocks.computeIfAbsent(playlistUrl.trim()) { Mutex() }
                val refreshAction = { LocalM3uXtreamApi.refreshPlaylist(urlsToStr, dbHelper) }
                // Null when 20 s pass before the lock is acquired, which sends the refresh down the
                // unlocked path below.
                val gotLock = withTimeoutOrNull(20000L) {
                    mutex.lock()
                    true
                }
                if (gotLock == null) {
                    refreshAction()
                } else {
                    try { refreshAction() } finally { mutex.unlock() }
                }
                if (isPlaylistUrl(playlistUrl, username)) {
                    LocalM3uXtreamApi.isM3uSource = true
                }
            }

            // 2. Stalker ve EPG önbelleklerini temizle
            LocalStalkerXtreamApi.clearAllCaches()
            EpgManager.programsByChannel.clear()
            EpgManager.currentTitles.clear()
            EpgManager.lastFetchTimes.clear()

            // 3. Player API Status / Expire durumlarını güncelle
            if (serverUrl.isNotEmpty() && username.isNotEmpty()) {
                // Runs only when both the URL and the username are present; stored status changes
                // only when userInfo exists with auth equal to 1.
                val authService = RetrofitClient.createApi(serverUrl, username)
                val response = authService.login(username, password)
                response.userInfo?.let { userInfo ->
                    if (userInfo.auth == 1) {
                        PrefsHelper.setStatus(context, userInfo.status ?: "Aktif")
                        PrefsHelper.setExpiryText(context, userInfo.expDate ?: "Süresiz")
                        PrefsHelper.setActiveConnections(context, userInfo.activeCons ?: "0")
                        PrefsHelper.setMaxConnections(context, userInfo.maxConnections ?: "0")
                    }
                }
            }

            // 4. Arama indeksini baştan kur
            SearchIndexManager.initIndex(context, forceRebuild = true)

        } catch (ce: kotlinx.coroutines.CancellationException) {
            // Rethrown so that cancellation propagates instead of becoming an error message, which
            // also skips the callbacks.
            throw ce
        } catch (e: Exception) {
            e.printStackTrace()
            errorMsg = e.message ?: e.javaClass.simpleName
        }

        // Ana thread üzerinde kayıtlı tüm callback fonksiyonlarını çağır
        kotlinx.coroutines.withContext(Dispatchers.Main) {
            // Each callback is isolated, so one that throws neither stops the rest nor changes the
            // returned result.
            refreshCallbacks.forEach { callback ->
                try { callback.invoke() } catch (e: Exception) { e.printStackTrace() }
            }
        }

        errorMsg
    }
}
