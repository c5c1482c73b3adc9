/*
 * Builds a month's airing calendar for favourite series from TMDB, with load as the only entry
 * point. Each favourite's name is cleaned, matched to a TMDB series id, and one season's episodes
 * are fetched and filtered to the month. Name-to-id matches live in the matches map, read lazily
 * from SharedPreferences and written back after every new match. Finished month results go into an
 * in-memory map that expires after six hours.
 */
package com.ralrizo.mertstreamtv.calendar

import android.content.Context

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.TmdbApi
import com.ralrizo.mertstreamtv.model.RecentItem

import java.time.LocalDate
import java.time.YearMonth
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Favori dizilerin yayın takvimini TMDB üzerinden üretir.
 *
 *   1. Favori adını temizle (etiket, önek ve sonek çıkar; parantez içindeki yıl ipucu olarak alınır)
 *      → "Aşk-ı Memnu (2008)" → ("Aşk-ı Memnu", 2008)
 *   2. TMDB'de diziyi ara (varsa yıl ipucu ile) → id
 *   3. Dizi detayı → sonraki (yoksa son) yayınlanan bölümün sezonu
 *   4. Sezon bölümleri → ay içindeki yayın tarihleri
 *
 * Dizi eşleşmeleri kalıcı olarak, aylık sonuçlar ise bellekte önbelleklenir; otomatik
 * yenilemenin tekrarlı TMDB çağrılarını engeller.
 */
object SeriesCalendarRepository {

    /**
     * Stays null until loadMatches first runs, then holds the same map for the life of the
     * process.
     */
    private var matches: MutableMap<String, Match>? = null
    private const val MATCH_PREF_KEY = "series_calendar_matches_v1"

    class Match(val id: Int, val poster: String?)

    /**
     * One month result, with the millisecond time it was stored so load can check its age.
     */
    class Cached(val at: Long, val list: List<CalendarEpisode>)

    private val cache = HashMap<String, Cached>()
    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms, which is six hours.
     */
    private const val TTL_MS = 6 * 60 * 60 * 1000L

    // ---------- Favori adını temizleme ----------

    private val bracketRegex = Regex("""\[[^\]]*\]|\([^)]*\)""")
    /**
     * Only exactly four digits in parentheses count, so "(2008)" gives 2008 but "(HD)" gives
     * nothing.
     */
    private val yearInParens = Regex("""\((\d{4})\)""")
    /**
     * Drops a two- or three-letter label before a separator, e.g. "TR: Dizi" becomes "Dizi".
     */
    private val prefixRegex = Regex("""^\s*\|?[A-Za-z]{2,3}\|?\s*[-:|]\s*""")
    /**
     * Being anchored to the end, only one trailing token goes per call: "Dizi S02 HD" loses " HD"
     * but keeps "S02".
     */
    private val suffixRegex = Regex("""\s+(S\d{1,2}(E\d{1,3})?|4K|UHD|FHD|HD|1080p|720p)\s*$""", RegexOption.IGNORE_CASE)

    /** TMDB arama için ad ve yayın yılı ipucunu çıkarır. Temizlenen ad 2 karakterden kısaysa null döner. */
    fun cleanTitle(raw: String): Pair<String, Int?>? {
        // The year is read before the brackets are removed, because the next step erases it.
        val yearPart = yearInParens.find(raw)?.groupValues?.get(1)?.toIntOrNull()
        val withoutTags = raw.replace(bracketRegex, " ")
        // Collapses the double spaces left where bracketed text was removed.
        val withoutYear = withoutTags.replace(Regex("""\s+"""), " ").trim()
        val withoutPrefix = prefixRegex.replace(withoutYear, "").trim()
        val withoutSuffix = suffixRegex.replace(withoutPrefix, "").trim()
        if (withoutSuffix.length < 2) return null
        return Pair(withoutSuffix, yearPart)
    }

    // ---------- Yayın takvimi ----------

    suspend fun load(
        context: Context,
        favorites: List<RecentItem>,
        month: YearMonth
    ): List<CalendarEpisode> = withContext(Dispatchers.IO) {
        val start = month.atDay(1)
        val end = month.atEndOfMonth()
        // Sorting the ids makes the key independent of favourite order, e.g. "start|end|3,7,12"
        // for ids 7, 3 and 12.
        val cacheKey = "$start|$end|${favorites.map { it.id }.sorted().joinToString(",")}"
        cache[cacheKey]?.let {
            if (System.currentTimeMillis() - it.at < TTL_MS) return@withContext it.list
        }
        try {
            val api = RetrofitClient.tmdbApi
            var failed = 0
            // Favourites run in batches of five, each batch in parallel and batches one after
            // another; 12 favourites give batches of 5, 5 and 2.
            val all = favorites.chunked(5).flatMap { chunk ->
                coroutineScope {
                    chunk.map { fav ->
                        async {
                            try {
                                episodesFor(context, api, fav, start, end)
                            } catch (e: Exception) {
                                // Cancellation is rethrown so that cancelling the caller stops the
                                // batch instead of being counted as a failed series.
                                if (e is CancellationException) throw e
                                failed++
                                emptyList()
                            }
                        }
                    }.awaitAll().flatten()
                }
            }
            // Entries with the same favourite, season and episode are kept once, then ordered by
            // air date and, on the same day, by favourite id.
            val result = all
                .distinctBy { "${it.favorite.id}_${it.season}_${it.episode}" }
                .sortedWith(compareBy({ it.date }, { it.favorite.id }))
            // Hata olan dizi varsa eksik sonucu önbelleğe alma
            if (failed == 0) cache[cacheKey] = Cached(System.currentTimeMillis(), result)
            result
        } catch (e: Exception) {
            // Any other error yields an empty list, which is not cached, so the next call tries
            // again.
            if (e is CancellationException) throw e
            emptyList()
        }
    }

    private suspend fun episodesFor(
        context: Context,
        api: TmdbApi,
        fav: RecentItem,
        start: LocalDate,
        end: LocalDate
    ): List<CalendarEpisode> {
        val match = findMatch(context, api, fav) ?: return emptyList()
        val details = api.getTvDetail(match.id, "tr-TR")
        // Only the season of the next episode, or else the last aired one, is fetched.
        val season = details.nextEpisodeToAir?.seasonNumber
            ?: details.lastEpisodeToAir?.seasonNumber
            ?: return emptyList()
        // A poster stored with the match takes priority over the one from the details call.
        val poster = match.poster ?: details.posterPath
        val sd = api.getTvSeason(match.id, season, "tr-TR")
        return sd.episodes.orEmpty().mapNotNull { ep ->
            val date = ep.airDate?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
                ?: return@mapNotNull null
            // Both month ends are inclusive; episodes with a missing or unparseable date were
            // already dropped.
            if (date.isBefore(start) || date.isAfter(end)) return@mapNotNull null
            CalendarEpisode(
                favorite = fav,
                poster = poster,
                season = ep.seasonNumber ?: season,
                episode = ep.episodeNumber ?: 0,
                name = ep.name.orEmpty(),
                date = date
            )
        }
    }

    private suspend fun findMatch(context: Context, api: TmdbApi, fav: RecentItem): Match? {
        val (name, year) = cleanTitle(fav.name) ?: return null

        // The key is the lowercased name plus the year or nothing, e.g. "aşk-ı memnu|2008" or
        // "dizi|".
        val cacheKey = "${name.lowercase(Locale.ROOT)}|${year?.toString().orEmpty()}"
        synchronized(this) { loadMatches(context)[cacheKey] }?.let { return it }

        // Yıl ipucu varsa önce yıla göre ara, sonuç yoksa yılsız ara
        var top = if (year != null) {
            val resp = api.searchSeriesByYear(name, year, "tr-TR")
            // Takes the first result that has an id, skipping entries without one.
            resp.results?.firstOrNull { it.id != null }
        } else null

        if (top == null) {
            val fb = api.searchSeries(name, "tr-TR")
            top = fb.results?.firstOrNull { it.id != null }
        }

        // With no result, null is returned and nothing is stored, so the search runs again next
        // time.
        val match = Match(top?.id ?: return null, top.posterPath)
        synchronized(this) {
            loadMatches(context)[cacheKey] = match
            // The whole map is rewritten on each new match.
            saveMatches(context)
        }
        return match
    }

    private fun loadMatches(context: Context): MutableMap<String, Match> {
        matches?.let { return it }
        val map = HashMap<String, Match>()
        try {
            val raw = context.getSharedPreferences("sample_stream_prefs", Context.MODE_PRIVATE)
                .getString(MATCH_PREF_KEY, null)
            // A missing or blank stored value leaves the map empty.
            if (!raw.isNullOrBlank()) {
                val json = JSONObject(raw)
                json.keys().forEach { key ->
                    val item = json.optJSONObject(key) ?: return@forEach
                    // A missing id reads as 0, and a blank poster goes back to null, matching
                    // saveMatches writing "" for null.
                    map[key] = Match(item.optInt("id"), item.optString("poster").ifBlank { null })
                }
            }
        } catch (e: Exception) {
        }
        // Even after a parse error the map, possibly partial, is kept, so stored data is read at
        // most once per process.
        matches = map
        return map
    }

    private fun saveMatches(context: Context) {
        val current = matches ?: return
        try {
            val json = JSONObject()
            current.forEach { (key, match) ->
                json.put(key, JSONObject().put("id", match.id).put("poster", match.poster ?: ""))
            }
            context.getSharedPreferences("sample_stream_prefs", Context.MODE_PRIVATE)
                .edit().putString(MATCH_PREF_KEY, json.toString()).apply()
        } catch (e: Exception) {
        }
    }
}
