/*
 * Looks up station metadata (favicon, country, tags, bitrate, codec, homepage, resolved stream
 * URL) by station name in the radio-browser.info directory. info turns the query into a normalized
 * key and checks three places in turn: an in-memory map, a JSON entry in shared preferences that
 * expires, and a network search. The network search runs under a mutex. It tries Turkish stations
 * first, then all countries, and lets pickStation choose a match. Both hits and misses are saved.
 * The map is guarded by synchronized blocks, and lastRequestTime is guarded by the mutex.
 */
package com.ralrizo.mertstreamtv.radio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

// radio-browser.info ücretsiz ve anahtarsız topluluk radyo rehberi (JSON API).
// İsim eşlemeleri kalıcı önbelleğe alınır: bulunan istasyonlar 45 gün,
// bulunamayanlar 7 gün. Ağ istekleri en az ~400ms aralıklı yapılır.
// Yalnızca favicon + ek etiketler (ülke/etiketler/kbps/codec) + ana sayfa ve
// çözülmüş akış URL'si saklanır.
object RadioDirectory {

    /**
     * searchStations tries these in order and returns the first successful body, so later servers
     * are used only after an exception or a non-success status.
     */
    private val serverUrls = listOf(
        "https://de1.api.radio-browser.info",
        "https://nl1.api.radio-browser.info",
        "https://fi1.api.radio-browser.info"
    )

    /**
     * normalizeName drops these whole tokens, so for example "Radio X HD Canlı" becomes "radio x".
     */
    private val stopWords = setOf(
        "hd", "sd", "tr", "tur", "aac", "mp3", "hq", "lq", "canli",
        "live", "stream", "yayin", "128k", "64k", "256k", "192k"
    )

    /**
     * The short timeouts mean a dead server fails within about 8–10 seconds, and the next server
     * is then tried.
     */
    private val httpClient = okhttp3.OkHttpClient.Builder()
        .dns(com.ralrizo.mertstreamtv.utils.FallbackDns.instance)
        .connectTimeout(8, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
        .build()

    /**
     * A key present with a null value marks a known miss, which is why containsKey is used.
     * Entries are never removed, so within one process the expiry times are not applied.
     */
    private val cache = HashMap<String, RadioInfo?>()
    private val mutex = kotlinx.coroutines.sync.Mutex()
    private var lastRequestTime = 0L

    /**
     * Returns null for keys shorter than 3 characters, for cached misses and when no network
     * lookup succeeds.
     */
    suspend fun info(query: String, context: android.content.Context): RadioInfo? = withContext(Dispatchers.IO) {
        val key = normalizeName(query)
        // A query made only of stop words, such as "HD TR", normalizes to "" and returns null
        // without being cached.
        if (key.length < 3) return@withContext null

        synchronized(cache) {
            if (cache.containsKey(key)) return@withContext cache[key]
        }

        // Each saved entry is a JSON object written by toJson: "t" holds the save time in
        // milliseconds and "f" is 1 for a found station.
        val prefs = context.getSharedPreferences("radio_directory_v1", android.content.Context.MODE_PRIVATE)
        prefs.getString(key, null)?.let { cached ->
            if (cached.isNotBlank()) {
                // A corrupt entry is skipped here and the lookup falls through to the network.
                runCatching {
                    val obj = org.json.JSONObject(cached)
                    // A missing "t" reads as 0, which makes the age huge, so the entry counts as
                    // expired.
                    val age = System.currentTimeMillis() - obj.optLong("t", 0L)
                    val found = obj.optInt("f", 0) != 0
                    // There are 86,400,000 ms in a day, so hits live 45 days and misses 7 days.
                    val ttl = if (found) 45L * 86_400_000L else 7L * 86_400_000L
                    if (age < ttl) {
                        // Splitting an empty string gives [""], which the filter removes.
                        val tags = obj.optString("tags").split(',').filter { it.isNotBlank() }
                        // A cached "not found" entry resolves to null without a new lookup.
                        return@withContext (if (found) RadioInfo(
                            favicon = obj.optNonBlank("fav"),
                            country = obj.optNonBlank("c"),
                            countryCode = obj.optNonBlank("cc"),
                            tags = tags,
                            bitrate = obj.optInt("br", 0),
                            codec = obj.optNonBlank("codec"),
                            homepage = obj.optNonBlank("hp"),
                            urlResolved = obj.optNonBlank("u")
                        ) else null).also { res ->
                            synchronized(cache) {
                                cache[key] = res
                            }
                        }
                    }
                }
            }
        }

        // The map is checked again because another coroutine may have stored this key while this
        // one waited for the lock.
        mutex.withLock {
            synchronized(cache) {
                if (cache.containsKey(key)) return@withContext cache[key]
            }

            // For example, if the last lookup finished 150 ms ago, this waits 250 ms.
            val elapsed = System.currentTimeMillis() - lastRequestTime
            if (elapsed < 400L) {
                delay(400L - elapsed)
            }

            // This is false when every server failed on the last pass run; nothing is cached then,
            // so the next call retries.
            var networkAttempted = false
            var best: RadioInfo? = null

            try {
                // The first pass filters by country code "TR" and the null pass drops the filter.
                // The global pass also runs when the TR results hold no match.
                for (cc in listOf("TR", null)) {
                    val stations = searchStations(key, cc)
                    networkAttempted = stations != null
                    if (stations == null) continue

                    best = pickStation(key, stations)
                    if (best != null) break
                }
            } finally {
                // The time is set in finally so the spacing counts from the end of this lookup,
                // even if it ends with an exception.
                lastRequestTime = System.currentTimeMillis()
            }

            if (networkAttempted) {
                // When best is null, only "t" is written, so the miss expires after 7 days.
                prefs.edit().putString(key, best.toJson()).apply()
                synchronized(cache) {
                    cache[key] = best
                }
            }

            best
        }
    }

    /**
     * The query asks for at most 8 stations, most clicked first. Bad JSON or an HTTP failure moves
     * on to the next server, and null means every server failed.
     */
    private fun searchStations(name: String, countryCode: String?): org.json.JSONArray? {
        for (base in serverUrls) {
            try {
                val httpUrl = "${com.ralrizo.mertstreamtv.sportshub.HubHttp.hostUrl(base)}/json/stations/search".toHttpUrl().newBuilder()
                    .addQueryParameter("name", name)
                    .addQueryParameter("hidebroken", "true")
                    .addQueryParameter("order", "clickcount")
                    .addQueryParameter("reverse", "true")
                    .addQueryParameter("limit", "8")
                if (countryCode != null) {
                    httpUrl.addQueryParameter("countrycode", countryCode)
                }

                val req = Request.Builder()
                    .url(httpUrl.build())
                    .header("User-Agent", "DemoPlayer/2.8")
                    .build()

                // use closes the response even when the body is returned early.
                httpClient.newCall(req).execute().use { resp ->
                    if (resp.isSuccessful) {
                        val body = resp.body?.string()
                        if (body != null) {
                            return org.json.JSONArray(body)
                        }
                    }
                }
            } catch (e: Exception) {
                // Ignore and try next server
            }
        }
        return null
    }

    private fun pickStation(normalizedTarget: String, stations: org.json.JSONArray): RadioInfo? {
        val candidates = mutableListOf<org.json.JSONObject>()
        for (i in 0 until stations.length()) {
            stations.optJSONObject(i)?.let { candidates.add(it) }
        }

        // 1. Exact name match
        var match = candidates.firstOrNull { normalizeName(it.optString("name")) == normalizedTarget }

        // 2. Containment heuristic fallback
        if (match == null) {
            // The contained name must have at least 5 characters: "jazz" never matches "jazz fm"
            // by containment, but "jazz fm" matches "jazz fm gold". The first hit in click order
            // wins.
            match = candidates.firstOrNull { st ->
                val normSt = normalizeName(st.optString("name"))
                (normalizedTarget.length >= 5 && normSt.contains(normalizedTarget)) ||
                        (normSt.length >= 5 && normalizedTarget.contains(normSt))
            }
        }

        if (match == null) return null

        // The country code is kept only if it has exactly two characters, a codec of "UNKNOWN" is
        // dropped, and tags are trimmed and capped at 4.
        return RadioInfo(
            favicon = match.optNonBlank("favicon"),
            country = match.optNonBlank("country"),
            countryCode = match.optString("countrycode").takeIf { it.length == 2 },
            tags = match.optString("tags")
                .split(',')
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .take(4),
            bitrate = match.optInt("bitrate", 0),
            codec = match.optString("codec").takeIf { it.isNotBlank() && !it.equals("UNKNOWN", ignoreCase = true) },
            homepage = match.optNonBlank("homepage"),
            urlResolved = match.optNonBlank("url_resolved")
        )
    }

    /**
     * optString returns "" for a missing key, so a missing value and a blank value both become
     * null.
     */
    private fun org.json.JSONObject.optNonBlank(key: String): String? {
        val v = optString(key)
        return v.takeIf { it.isNotBlank() }
    }

    /**
     * For example, "Radyo Ünlü HD!" is lowercased, NFD marks are stripped to give "radyo unlu
     * hd!", "!" becomes a space, and the stop word "hd" is dropped, leaving "radyo unlu". Dotless
     * ı has no decomposition, so it is mapped to i by hand.
     */
    private fun normalizeName(raw: String): String {
        val lower = raw.lowercase(java.util.Locale.ROOT)
        val nfd = java.text.Normalizer.normalize(lower, java.text.Normalizer.Form.NFD)
        val stripped = nfd.replace(Regex("\\p{M}+"), "")
            .replace('ı', 'i')
            .map { if (it.isLetterOrDigit()) it else ' ' }
            .joinToString("")
        return stripped.split(' ')
            .filter { it.isNotEmpty() && it !in stopWords }
            .joinToString(" ")
    }

    /**
     * A null receiver writes only "t", so "f" reads back as 0. Null fields are stored as "" and
     * optNonBlank turns them back into null.
     */
    private fun RadioInfo?.toJson(): String = org.json.JSONObject().apply {
        put("t", System.currentTimeMillis())
        if (this@toJson != null) {
            put("f", 1)
            put("fav", this@toJson.favicon ?: "")
            put("c", this@toJson.country ?: "")
            put("cc", this@toJson.countryCode ?: "")
            put("tags", this@toJson.tags.joinToString(","))
            put("br", this@toJson.bitrate)
            put("codec", this@toJson.codec ?: "")
            put("hp", this@toJson.homepage ?: "")
            put("u", this@toJson.urlResolved ?: "")
        }
    }.toString()
}
