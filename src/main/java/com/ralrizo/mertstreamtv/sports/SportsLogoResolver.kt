/*
 * Resolves team logo URLs from team names using ESPN's public soccer scoreboard and NBA teams
 * endpoints, then TheSportsDB team search, and keeps the results across launches in
 * SharedPreferences. refresh starts a background job that fills the in-memory maps from ESPN,
 * saves them, and then queries TheSportsDB for teams that are still unmatched. logoCandidates
 * reads the same maps synchronously for the UI. Every map is keyed by normalizeName output, so
 * stores and lookups must both go through it. Whenever cached logos change, resultCache is cleared
 * and cacheRevision is bumped, which invalidates memoized candidate lists and lets Compose readers
 * recompose.
 */
package com.ralrizo.mertstreamtv.sports

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableIntStateOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.Normalizer
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Logolari takim adindan buluyoruz:
 * - ESPN herkese acik API'sindeki her takimin logo URL'si cache'lenir.
 * - Cache'te olmayan takimin logosu TheSportsDB'den aranir; oturum basina
 *   en fazla [DB_MAX_REQUESTS] istek atilir.
 * - Cache SharedPreferences'a yazilir.
 */
object SportsLogoResolver {
    /**
     * SharedPreferences file and keys; each map is stored as one JSON object string under its own
     * key.
     */
    private const val SPORTS_PREFS = "demo_stream_prefs"
    private const val KEY_ESPN_LOGOS = "sports_logo_espn_v1"
    private const val KEY_DB_LOGOS = "sports_logo_db_v1"
    private const val KEY_DB_MISSES = "sports_logo_db_miss_v1"
    private const val KEY_ESPN_FETCHES = "sports_logo_espn_fetch_v1"

    // TheSportsDB'de bulunamayan takim isimleri tekrar aranmadan once bekleme
    private const val DB_MISS_TTL_MS = 30L * 24 * 60 * 60 * 1000
    // ESPN'de zaten taranmis bir tarihi tekrar cekme suresi
    private const val ESPN_FETCH_TTL_MS = 7L * 24 * 60 * 60 * 1000
    // Oturum basina TheSportsDB istek limiti
    private const val DB_MAX_REQUESTS = 40

    /**
     * Maps from normalized team name to logo URL, filled by cacheTeamLogo from ESPN responses and
     * by runTheSportsDb respectively.
     */
    private val espnLogos = ConcurrentHashMap<String, String>()
    private val dbLogos = ConcurrentHashMap<String, String>()
    private val dbMisses = ConcurrentHashMap<String, Long>()  // anahtar -> son deneme zamani
    private val espnFetches = ConcurrentHashMap<String, Long>() // lig:tarih -> son cekme zamani
    /**
     * Key is "team|fallback|revision"; the value is the candidate list joined with newlines, where
     * an empty string means no candidates.
     */
    private val resultCache = ConcurrentHashMap<String, String>()
    /**
     * Compose state incremented after each map change; it is also part of the resultCache key, so
     * older entries are never hit again.
     */
    val cacheRevision = mutableIntStateOf(0)
    /**
     * Guards the one-time load in loadCaches; it is volatile so the unsynchronized fast path sees
     * the write made inside the lock.
     */
    @Volatile private var warmStarted = false
    /**
     * Only the most recent refresh is meant to run; each new call cancels the previous job.
     */
    private var refreshJob: Job? = null

    private val stopWords = setOf(
        "", "", "", "", "", "", "", "", "", "",
        "", "", "",
    )

    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("")

    /**
     * Maclarin logolarini ESPN'den ve TheSportsDB'den arka planda toplar;
     * gorunumu bloklamaz (IO scope'da).
     */
    fun refresh(context: Context, scope: CoroutineScope, matches: List<SportsMatch>) {
        // The job keeps the application context instead of the caller's context.
        val appContext = context.applicationContext
        // Cancellation takes effect at suspension points such as the delay between TheSportsDB
        // requests; a blocking fetch already in progress still finishes.
        refreshJob?.cancel()
        refreshJob = scope.launch(Dispatchers.IO) {
            loadCaches(appContext)

            // 1) ESPN toplu kapsama: futbol maclarinin tarihleri (ve bir gun oncesi)
            // icin soccer/all endpoint'inden logolar cekilir, en fazla 4 gun.
            val now = System.currentTimeMillis()
            var espnChanged = false
            // Each football match date adds that day and the day before, and only the four
            // earliest distinct days are kept; for example, matches on days D and D+2 give D-1, D,
            // D+1, D+2. Unparsable utcTime values are dropped.
            val footballDates = matches
                .filter { it.sport == "football" }
                .mapNotNull { match ->
                    runCatching { Instant.parse(match.utcTime).atZone(ZoneOffset.UTC).toLocalDate() }.getOrNull()
                }
                .flatMap { day -> listOf(day, day.minusDays(1)) }
                .distinct()
                .sorted()
                .take(4)
            footballDates.forEach { day ->
                val key = "soccer:${day.format(dateFormatter)}"
                val lastFetched = espnFetches[key] ?: 0L
                // A day fetched within the last 7 days is skipped. Failed fetches are not
                // recorded, so they are retried on the next refresh.
                if (now - lastFetched < ESPN_FETCH_TTL_MS) return@forEach

                val url = "https://site.api.espn.com/apis/site/v2/sports/soccer/all/scoreboard" +
                    "?dates=${day.format(dateFormatter)}&limit=300"
                val (code, body) = fetchUrl(url)
                // A network error comes back as code -1 and is skipped the same way as a non-200
                // status.
                if (code != 200 || body == null) return@forEach

                try {
                    // Only the first competition of each event is read for competitors.
                    val events = JSONObject(body).optJSONArray("events") ?: return@forEach
                    for (i in 0 until events.length()) {
                        val competitors = events.getJSONObject(i)
                            .optJSONArray("competitions")?.optJSONObject(0)
                            ?.optJSONArray("competitors") ?: continue
                        for (idx in 0 until competitors.length()) {
                            competitors.getJSONObject(idx).optJSONObject("team")?.let(::cacheTeamLogo)
                        }
                    }
                    // The day is marked only if parsing finishes without an exception; a failure
                    // partway through keeps logos already cached but leaves the day unmarked.
                    espnFetches[key] = now
                    espnChanged = true
                } catch (_: Exception) {
                }
            }

            // 2) NBA: tek istekle tum takim logolari
            if (matches.any { it.sport == "basketball" }) {
                val nbaKey = ""
                val lastFetched = espnFetches[nbaKey] ?: 0L
                // The NBA team list is fetched at most once every 30 days.
                if (now - lastFetched >= 30L * 24 * 60 * 60 * 1000) {
                    val (code, body) = fetchUrl("https://site.api.espn.com/apis/site/v2/sports/basketball/nba/teams")
                    if (code == 200 && body != null) {
                        try {
                            val sports = JSONObject(body).optJSONArray("sports")
                            for (i in 0 until (sports?.length() ?: 0)) {
                                val leagues = sports!!.getJSONObject(i).optJSONArray("leagues") ?: continue
                                for (j in 0 until leagues.length()) {
                                    val teams = leagues.getJSONObject(j).optJSONArray("teams") ?: continue
                                    for (k in 0 until teams.length()) {
                                        teams.getJSONObject(k).optJSONObject("team")?.let { cacheTeamLogo(it) }
                                    }
                                }
                            }
                            espnFetches[nbaKey] = now
                            espnChanged = true
                        } catch (_: Exception) {
                        }
                    }
                }
            }

            // Saving and invalidation happen once after the whole ESPN phase, not once per day.
            if (espnChanged) {
                saveCaches(appContext)
                resultCache.clear()
                cacheRevision.intValue++
            }

            // 3) TheSportsDB: ESPN'de olmayan takimlar
            runTheSportsDb(appContext, matches)
        }
    }

    /**
     * Takim icin logo URL aday listesi (oncelik sirasiyla).
     */
    fun logoCandidates(context: Context, teamName: String, fallback: String?): List<String> {
        // On the first call this reads SharedPreferences on the calling thread.
        loadCaches(context)
        val cacheKey = "$teamName|$fallback|${cacheRevision.intValue}"
        resultCache[cacheKey]?.let { cached ->
            return if (cached.isEmpty()) emptyList() else cached.split('\n')
        }

        // Priority is ESPN, then TheSportsDB, then the caller's non-blank fallback; distinct drops
        // the fallback when it equals a URL that was found.
        val candidatesList = listOfNotNull(
            lookupLogo(espnLogos, teamName),
            lookupLogo(dbLogos, teamName),
            fallback?.takeIf { it.isNotBlank() },
        ).distinct()

        // An empty list is stored as "", and the read path above maps that back to emptyList.
        resultCache[cacheKey] = candidatesList.joinToString("\n")
        return candidatesList
    }

    /**
     * Takim adinin bas harfleri (logo yoksa gosterilir).
     */
    fun initials(name: String): String {
        // If the split gives two or more parts, the result is the first letters of the first two
        // parts (parts "ab" and "cd" give "AC"). A single part gives its first two letters, and no
        // parts gives "?".
        val parts = Regex("").split(name.trim()).filter { it.isNotEmpty() }
        if (parts.isEmpty()) return "?"
        if (parts.size == 1) return parts[0].take(2).uppercase(Locale.ROOT)
        return (parts[0].take(1) + parts[1].take(1)).uppercase(Locale.ROOT)
    }

    private suspend fun runTheSportsDb(context: Context, matches: List<SportsMatch>) {
        val now = System.currentTimeMillis()
        // Normalize ad -> (takim adi, spor dali); tekrarlar birlestirilir
        val pending = LinkedHashMap<String, Pair<String, String>>()
        for (match in matches) {
            val dbSport = when (match.sport) {
                "football" -> "Soccer"
                "basketball" -> "Basketball"
                else -> continue
            }
            for (name in listOf(match.homeTeam, match.awayTeam)) {
                if (name.isBlank()) continue
                val key = normalizeName(name)
                if (key.isEmpty()) continue
                // A team is skipped if either source already resolves it, including through the
                // fuzzy containment match in lookupLogo.
                if (lookupLogo(espnLogos, name) != null || lookupLogo(dbLogos, name) != null) continue

                val lastMiss = dbMisses[key] ?: 0L
                // A recorded miss suppresses a new search for that key for 30 days.
                if (now - lastMiss < DB_MISS_TTL_MS) continue
                pending.putIfAbsent(key, name to dbSport)
            }
        }

        var requests = 0
        var changed = false
        for ((key, pair) in pending) {
            // requests is a local variable, so the cap of 40 applies to each refresh run.
            if (requests >= DB_MAX_REQUESTS) break
            val (name, sport) = pair
            // Requests are spaced 3.5 s apart with no wait before the first, so 40 requests take
            // at least 39 × 3.5 = 136.5 s.
            if (requests > 0) delay(3500)
            val url = "https://www.thesportsdb.com/api/v1/json/123/searchteams.php" +
                "?t=${URLEncoder.encode(name, "UTF-8")}"
            val (code, body) = fetchUrl(url)
            requests++

            if (code == 429) {
                // Bu oturum icin limite dolduk, daha fazla istek atma
                break
            }

            // Failures other than 429, including -1, are skipped without recording a miss, so they
            // are retried on a later run.
            if (code != 200 || body == null) continue

            var logo: String? = null
            try {
                val teams = JSONObject(body).optJSONArray("teams")
                if (teams != null) {
                    for (i in 0 until teams.length()) {
                        val team = teams.getJSONObject(i)
                        // The first team whose strSport matches and whose badge is non-blank wins;
                        // the literal text "null" is also rejected.
                        if (team.optString("strSport") == sport) {
                            val badge = team.optString("strBadge")
                            if (badge.isNotBlank() && badge != "null") {
                                logo = "$badge/small"
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }

            if (logo != null) {
                dbLogos[key] = logo!!
            } else {
                // No usable badge, whether from an empty result or a parse failure, records a miss
                // timestamp.
                dbMisses[key] = now
            }
            // Saving and bumping the revision after every request lets the UI show each logo as it
            // arrives.
            saveCaches(context)
            resultCache.clear()
            cacheRevision.intValue++
            changed = true
        }

        if (changed) {
            saveCaches(context)
        }
    }

    /**
     * The same logo is stored under up to three normalized name variants; teams without a logo are
     * ignored.
     */
    private fun cacheTeamLogo(team: JSONObject) {
        val logo = team.optString("logo").takeIf { it.isNotBlank() } ?: return
        for (field in listOf("displayName", "shortDisplayName", "name")) {
            val name = team.optString(field)
            if (name.isBlank()) continue
            val key = normalizeName(name)
            if (key.isNotEmpty()) espnLogos[key] = logo
        }
    }

    /**
     * Tries an exact key first. For keys of 6 or more characters, it then accepts a substring
     * match in either direction, but only when exactly one value matches. Two matching keys count
     * as ambiguous even if they hold the same URL, for example the displayName and name variants
     * of one team.
     */
    private fun lookupLogo(map: ConcurrentHashMap<String, String>, name: String): String? {
        val key = normalizeName(name)
        if (key.isEmpty()) return null
        map[key]?.let { return it }
        if (key.length >= 6) {
            val contained = map.filterKeys { it.length >= 6 && (it.contains(key) || key.contains(it)) }.values.toList()
            if (contained.size == 1) return contained[0] // belirsizlikte logo verilmez
        }
        return null
    }

    /**
     * Lowercases, applies NFD decomposition, removes text matching the pattern, turns every
     * non-letter, non-digit character into a space, and drops empty tokens and stop words. The
     * tokens are joined with single spaces, and callers treat an empty result as having no key.
     */
    fun normalizeName(name: String): String {
        val lower = name.lowercase(Locale.ROOT)
        val normalized = Normalizer.normalize(lower, Normalizer.Form.NFD)
            .replace(Regex(""), "")
        val cleaned = normalized.map { if (it.isLetterOrDigit()) it else ' ' }.joinToString("")
        return cleaned.split(' ')
            .filter { it.isNotEmpty() && it !in stopWords }
            .joinToString(" ")
    }

    private fun fetchUrl(url: String): Pair<Int, String?> {
        // Returns the status code and body, with a body only for 200. Any exception gives -1 and
        // null, and the connection is disconnected in every case.
        val connection = URL(com.ralrizo.mertstreamtv.sportshub.HubHttp.hostUrl(url)).openConnection() as HttpURLConnection
        return try {
            connection.connectTimeout = 8000
            connection.readTimeout = 10000
            connection.setRequestProperty("User-Agent", "Mozilla/5.0")
            val code = connection.responseCode
            val body = if (code == 200) {
                connection.inputStream.bufferedReader().readText()
            } else null
            code to body
        } catch (e: Exception) {
            -1 to null
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Loads the maps once per process; later calls do nothing, whatever context they pass.
     */
    private fun loadCaches(context: Context) {
        if (warmStarted) return
        synchronized(this) {
            if (!warmStarted) {
                val prefs = context.getSharedPreferences(SPORTS_PREFS, Context.MODE_PRIVATE)
                loadStringMap(prefs, KEY_ESPN_LOGOS, espnLogos)
                loadStringMap(prefs, KEY_DB_LOGOS, dbLogos)
                loadLongMap(prefs, KEY_DB_MISSES, dbMisses)
                loadLongMap(prefs, KEY_ESPN_FETCHES, espnFetches)
                warmStarted = true
            }
        }
    }

    /**
     * All four maps are written together; apply commits the write asynchronously.
     */
    private fun saveCaches(context: Context) {
        context.getSharedPreferences(SPORTS_PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_ESPN_LOGOS, mapToJson(espnLogos))
            .putString(KEY_DB_LOGOS, mapToJson(dbLogos))
            .putString(KEY_DB_MISSES, mapToJson(dbMisses))
            .putString(KEY_ESPN_FETCHES, mapToJson(espnFetches))
            .apply()
    }

    private fun mapToJson(map: Map<String, Any>): String {
        val json = JSONObject()
        // Values are either logo URL strings or Long timestamps.
        for ((key, value) in map) json.put(key, value)
        return json.toString()
    }

    private fun loadStringMap(prefs: SharedPreferences, key: String, target: ConcurrentHashMap<String, String>) {
        try {
            val raw = prefs.getString(key, null) ?: return
            val json = JSONObject(raw)
            // Loaded entries are merged into the existing map. Corrupt JSON stops the load without
            // an error and keeps the entries read so far.
            for (name in json.keys()) target[name] = json.getString(name)
        } catch (e: Exception) {
        }
    }

    private fun loadLongMap(prefs: SharedPreferences, key: String, target: ConcurrentHashMap<String, Long>) {
        try {
            val raw = prefs.getString(key, null) ?: return
            val json = JSONObject(raw)
            for (name in json.keys()) target[name] = json.getLong(name)
        } catch (e: Exception) {
        }
    }
}
