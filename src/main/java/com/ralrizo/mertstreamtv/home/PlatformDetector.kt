/*
 * Returns the platform matches that StreamingPlatforms.detect finds among the server's series
 * categories. Results are cached per server URL and user for 15 minutes. If the request fails, the
 * earlier result is returned even when it has expired, and an empty list is returned if there is
 * none. Failures are not stored, so the next call tries the request again.
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.api.RetrofitClient
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Xtream sunucusunda platform-spesifik dizi kategorilerinin varlığını tespit eder.
 * 15 dakika cache'ler; hata olursa eski cache ya da boş liste döner.
 */
object PlatformDetector {
    private const val TTL_MS = 15 * 60 * 1000L

    class Cached(val at: Long, val matches: List<PlatformMatch>)

    private val cache = ConcurrentHashMap<String, Cached>()

    suspend fun load(url: String, user: String, pass: String): List<PlatformMatch> = withContext(Dispatchers.IO) {
        val key = "$url|$user"
        val cached = cache[key]
        /**
         * A fresh entry returns before any network call.
         */
        if (cached != null && System.currentTimeMillis() - cached.at < TTL_MS) return@withContext cached.matches
        try {
            val api = RetrofitClient.createApi(url, user)
            val cats = api.getSeriesCategories(user, pass)
            val out = StreamingPlatforms.detect(cats)
            cache[key] = Cached(System.currentTimeMillis(), out)
            out
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            cached?.matches ?: emptyList()
        }
    }
}
