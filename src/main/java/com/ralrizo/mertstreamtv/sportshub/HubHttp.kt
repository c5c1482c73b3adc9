/*
 * Fetches text bodies from ESPN URLs through a per-URL disk cache keyed by the SHA-1 of the URL.
 * get serves a cached entry still within its ttl, otherwise fetches under a lock, tries host
 * variants in order and writes JSON-looking bodies back to disk. Forced refreshes share one mutex,
 * are spaced 1.5 s apart and enter a two-minute cooldown after a failure. Any failure returns the
 * stale cached body, or null when nothing is cached.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.util.Log
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.utils.FallbackDns
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

// HTTP client for ESPN requests, with a disk cache under cacheDir/hubcache.
// Timeouts: connect 10s, read 15s.
object HubHttp {
    /**
     * Single shared client, so the fallback DNS resolver and the raised dispatcher limits apply to
     * every call made by get.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .dns(FallbackDns.instance)
        // Raise OkHttp's default request limits for parallel fetches.
        .dispatcher(Dispatcher().apply { maxRequests = 64; maxRequestsPerHost = 32 })
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    // Serializes *forced* fetches so two can't burst in parallel.
    private val fetchMutex = Mutex()
    private val cacheIoMutex = Mutex()

    /**
     * Time of the last non-forced fetch; non-forced calls use a gap of zero, so this value never
     * causes a delay.
     */
    private var lastFetchMillis = 0L
    private var lastForcedFetchMillis = 0L  // mutated under fetchMutex
    /**
     * Volatile so the check made before taking the lock sees writes that other calls made inside
     * their locks.
     */
    @Volatile private var cooldownUntilMillis = 0L // cooldown after a forced-refresh failure

    // File at cacheDir/hubcache/<SHA-1(url)>, content = "<millis>\n<body>".
    private fun readCache(file: File): Pair<Long, String>? = try {
        if (file.exists()) {
            val raw = file.readText()
            val nl = raw.indexOf('\n')
            // A file with no newline gives an index of -1, so substring throws and the catch turns
            // it into a cache miss; a non-numeric timestamp is handled the same way.
            raw.substring(0, nl).toLong() to raw.substring(nl + 1)
        } else null
    } catch (_: Exception) {
        null
    }

    private fun writeCache(file: File, body: String) {
        try { file.writeText("${System.currentTimeMillis()}\n$body") } catch (_: Exception) {}
    }

    /** https://HOST/path, or BASE/HOST/path when the system property outside.hosts.base is BASE (stand-ins). */
    fun hostUrl(url: String): String = System.getProperty("outside.hosts.base")
        ?.takeIf { url.startsWith("https://") }?.let { it.removeSuffix("/") + "/" + url.removePrefix("https://") } ?: url

    // Throttled, stale-if-error GET backed by the disk cache.
    suspend fun get(url: String, ttlMillis: Long, forceRefresh: Boolean): String? = withContext(Dispatchers.IO) {
        // Disk cache first.
        val cacheDir = File(MertStreamApp.getInstance().cacheDir, "hubcache").also { it.mkdirs() }
        // Hex-encodes the 20-byte digest at two characters per byte (0x0a becomes "0a"), giving a
        // 40-character file name.
        val hash = MessageDigest.getInstance("SHA-1")
            .digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        val cacheFile = File(cacheDir, hash)
        val cached = cacheIoMutex.withLock { readCache(cacheFile) }
        val now = System.currentTimeMillis()
        val cachedBody = cached?.second
        // Example: with a ttl of 60000 and an entry written 30 s ago, the body is served from disk
        // with no network call.
        if (cached != null && now - cached.first < ttlMillis) return@withContext cachedBody

        // Cooldown after a recent forced-refresh failure: keep serving the stale cache.
        if (forceRefresh && now < cooldownUntilMillis) return@withContext cachedBody

        // Background loads run concurrently; explicit refreshes stay serialized.
        val guard = if (forceRefresh) fetchMutex else Mutex()
        guard.withLock {
            // Re-check: a sibling may have just cached/refreshed it while we waited.
            val recheck = cacheIoMutex.withLock { readCache(cacheFile) }
            if (recheck != null && System.currentTimeMillis() - recheck.first < ttlMillis) return@withContext recheck.second
            if (forceRefresh && System.currentTimeMillis() < cooldownUntilMillis) return@withContext recheck?.second

            // Forced fetches are spaced at least 1.5 s apart.
            val minGap = if (forceRefresh) 1500L else 0L
            val lastAt = if (forceRefresh) lastForcedFetchMillis else lastFetchMillis
            // Example: a forced fetch 400 ms ago gives a wait of 1500 - 400 = 1100 ms; when lastAt
            // is still zero the wait is negative, so the first call goes at once.
            val wait = minGap - (System.currentTimeMillis() - lastAt)
            if (wait > 0) delay(wait)

            // Try the site.web.api host first, then the original URL.
            val variants = if (url.startsWith("https://site.api.espn.com/"))
                // For a site.api.espn.com URL the rewritten host is tried first, and the original
                // only if that yields no body.
                listOf(url.replace("https://site.api.espn.com/", "https://site.web.api.espn.com/"), url)
            else listOf(url)
            var fresh: String? = null
            try {
                for (u in variants) {
                    val request = Request.Builder()
                        .url(hostUrl(u))
                        .header("User-Agent", "Mozilla/5.0")
                        .header("Accept", "application/json")
                        .build()
                    try {
                        fresh = client.newCall(request).execute().use { resp ->
                            Log.d("HubEspn", "GET $u -> HTTP ${resp.code}")
                            if (resp.isSuccessful) resp.body?.string() else null
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so that cancelling the caller ends the
                        // coroutine rather than being logged as a failed GET.
                        if (e is CancellationException) throw e
                        Log.w("HubEspn", "GET $u failed: $e")
                        fresh = null
                    }
                    if (fresh != null) break
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                if (forceRefresh) {
                    lastForcedFetchMillis = System.currentTimeMillis()
                    cooldownUntilMillis = System.currentTimeMillis() + 120_000L
                } else lastFetchMillis = System.currentTimeMillis()
                return@withContext recheck?.second
            }

            // The attempt time is recorded whether or not a usable body came back, so the 1.5 s
            // spacing also counts failed forced fetches.
            if (forceRefresh) lastForcedFetchMillis = System.currentTimeMillis()
            else lastFetchMillis = System.currentTimeMillis()

            // Require a body that starts with '{' or '['.
            if (fresh != null && (fresh.trim().startsWith("{") || fresh.trim().startsWith("["))) {
                cacheIoMutex.withLock { writeCache(cacheFile, fresh) }
                fresh
            } else {
                // Because cooldownUntilMillis is shared, a forced call that gets no JSON-looking
                // body blocks forced fetches of every URL for 120 s.
                if (forceRefresh) cooldownUntilMillis = System.currentTimeMillis() + 120_000L
                recheck?.second // fall back to stale cache, or null
            }
        }
    }
}
