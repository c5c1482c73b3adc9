/*
 * Builds a map from normalized streaming-provider names to logo paths or URLs, and resolves a
 * platform's logo from that map. load tries an in-memory copy first, then a JSON file in filesDir
 * that counts as fresh for one week. Otherwise it merges TMDB watch-provider lists with JustWatch
 * package icons, and the first entry for each name wins. The merged result is saved to the file
 * and to memory. logoUrl takes whatever map load returned and turns TMDB relative paths into full
 * image URLs.
 */
package com.ralrizo.mertstreamtv.home

import android.content.Context
import com.ralrizo.mertstreamtv.api.RetrofitClient
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Platform isimlerini eşleyen logo kaynakları:
 *  1. TMDB watch provider görsel yolları (TR veya dünya genelinden birleşik)
 *  2. JustWatch genel GraphQL uç noktasındaki açık paket ikonları
 */
object WatchProviderLogos {
    private const val FILE = "tmdb.watchProviders.v2"
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, one week.
     */
    private const val TTL_MS = 7L * 24L * 60L * 60L * 1000L
    /**
     * Once set, later load calls return it directly, so the file's age is only checked on the
     * first successful load in a process.
     */
    private var memory: Map<String, String>? = null

    /** "normalize(provider)" -> logo yolu veya URL'si */
    suspend fun load(context: Context): Map<String, String> = withContext(Dispatchers.IO) {
        memory?.let { return@withContext it }
        val file = File(context.filesDir, FILE)
        // Holds an expired but non-empty file map, used as a fallback if both network sources
        // return nothing.
        var stale: Map<String, String>? = null
        // A missing or unparsable file is treated the same as having no cache.
        try {
            if (file.exists()) {
                val obj = JSONObject(file.readText())
                val map = HashMap<String, String>()
                obj.optJSONObject("map")?.let { o ->
                    o.keys()?.forEach { k -> map[k] = o.getString(k) }
                }
                if (map.isNotEmpty()) {
                    stale = map
                    // A missing "t" reads as 0, so the age exceeds the TTL and the map is only
                    // kept as stale.
                    if (System.currentTimeMillis() - obj.optLong("t") < TTL_MS) {
                        memory = map
                        return@withContext map
                    }
                }
            }
        } catch (_: Exception) {}

        val out = mutableMapOf<String, String>()
        try {
            val api = RetrofitClient.tmdbApi()
            // TR'ye özel + dünya geneli sağlayıcılar; aynı isim için
            // ilk (TR) kazanır, eksikler JustWatch katmanında tamamlanır.
            val calls = listOf(
                runCatching { api.getMovieWatchProviders("TR", "en-US") }.getOrNull(),
                runCatching { api.getTvWatchProviders("TR", "en-US") }.getOrNull(),
                runCatching { api.getMovieWatchProviders(null, "en-US") }.getOrNull(),
                runCatching { api.getTvWatchProviders(null, "en-US") }.getOrNull()
            )
            // Failed calls became null through runCatching and are skipped, so one failing request
            // doesn't drop the others.
            calls.filterNotNull().forEach { resp ->
                resp.results.orEmpty().forEach { p ->
                    val name = p.providerName ?: return@forEach
                    val path = p.logoPath ?: return@forEach
                    // putIfAbsent makes list order the precedence: TR movies, TR TV, global
                    // movies, global TV; a later entry with the same normalized name is ignored.
                    out.putIfAbsent(StreamingPlatforms.normalize(name), path)
                }
            }
        } catch (_: Exception) {}

        // Eksik logoları genel JustWatch uç noktasından tamamla.
        for (country in listOf("TR", "US")) {
            // Each country is tried on its own. Its entries only fill names that TMDB left empty.
            var conn: HttpURLConnection? = null
            try {
                conn = URL((System.getProperty("outside.hosts.base")?.removeSuffix("/")?.plus("/") ?: "https://") + "apis.justwatch.com/graphql")
                    .openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.connectTimeout = 8000
                conn.readTimeout = 8000
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")
                // The country code is inserted unquoted, as a GraphQL enum value.
                val query = """query { packages(country: $country, platform: WEB, includeAddons: false) { clearName icon } }"""
                conn.outputStream.use { it.write("""{"query":"$query"}""".toByteArray()) }
                if (conn.responseCode == 200) {
                    val text = conn.inputStream.bufferedReader().use { it.readText() }
                    val packages = JSONObject(text).optJSONObject("data")?.optJSONArray("packages")
                    if (packages != null) {
                        for (i in 0 until packages.length()) {
                            val obj = packages.optJSONObject(i) ?: continue
                            val name = obj.optString("clearName")
                            val icon = obj.optString("icon")
                            if (name.isBlank() || icon.isBlank()) continue
                            // İkon yolundaki {profile}/{format} şablonlarını doldur
                            val url = "https://images.justwatch.com" +
                                icon.replace("{profile}", "s100").replace("{format}", "png")
                            out.putIfAbsent(StreamingPlatforms.normalize(name), url)
                        }
                    }
                }
            } catch (_: Exception) {
            } finally {
                conn?.disconnect()
            }
        }

        // The file is written only when something was fetched, so a failed refresh never
        // overwrites an older cache.
        if (out.isNotEmpty()) {
            try {
                val objmap = JSONObject()
                out.forEach { (k, v) -> objmap.put(k, v) }
                file.writeText(
                    JSONObject().put("t", System.currentTimeMillis()).put("map", objmap).toString()
                )
            } catch (_: Exception) {}
            memory = out
            out
        } else {
            // With no fetch results and no stale file, an empty map is returned without setting
            // memory, so the next call tries the network again.
            stale?.also { memory = it } ?: emptyMap()
        }
    }

    /** Platformun ilk eşleşen logosu için tam URL; yoksa null. */
    fun logoUrl(platform: StreamingPlatform, map: Map<String, String>): String? {
        // Names are tried in order and the first one present in the map decides the logo.
        for (name in platform.tmdbNames) {
            map[StreamingPlatforms.normalize(name)]?.let { path ->
                return if (path.startsWith("http")) path else "https://image.tmdb.org/t/p/w500$path"
            }
        }
        return null
    }
}
