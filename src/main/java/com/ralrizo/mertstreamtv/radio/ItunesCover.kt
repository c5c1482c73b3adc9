/*
 * Looks up album artwork for an "Artist - Title" string through the iTunes Search API and stores
 * every answer, misses included, in a map guarded by its own lock. The network call runs outside
 * that lock.
 */
package com.ralrizo.mertstreamtv.radio

import com.ralrizo.mertstreamtv.utils.FallbackDns
import com.ralrizo.mertstreamtv.sportshub.HubHttp
import java.net.URLEncoder
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * "Artist - Title" sorgusuna iTunes Search API üzerinden albüm kapağı URL'i
 * döndürür. Sonuçlar (bulunamayanlar dahil) bellekte önbelleğe alınır.
 */
object ItunesCover {

    private val httpClient = OkHttpClient.Builder()
        .dns(FallbackDns.instance)
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()

    private val artworkCache = HashMap<String, String?>()

    suspend fun artwork(query: String): String? {
        // A query shorter than four characters or without a dash returns null without a request
        // and without caching.
        if (query.length < 4 || !query.contains("-")) return null
        synchronized(artworkCache) {
            // Checking containsKey instead of the value lets a cached null, a known miss, also
            // return early.
            if (artworkCache.containsKey(query)) return artworkCache[query]
        }
        return try {
            val url = "https://itunes.apple.com/search?term=" +
                URLEncoder.encode(query, "UTF-8") + "&media=music&entity=song&limit=1"
            val body = httpClient.newCall(Request.Builder().url(HubHttp.hostUrl(url)).build())
                .execute().use { it.body?.string() }
            val art = JSONObject(body ?: "").optJSONArray("results")
                ?.optJSONObject(0)?.optString("artworkUrl100")
                ?.takeIf { it.isNotBlank() }
                ?.replace("100x100bb", "600x600bb")
            synchronized(artworkCache) { artworkCache[query] = art }
            art
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
