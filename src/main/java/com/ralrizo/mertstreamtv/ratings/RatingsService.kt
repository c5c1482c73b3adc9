/*
 * Looks up IMDb and TMDb scores for a raw title string, which is split into a title and an
 * optional year. Results are cached in SharedPreferences under a key built from the media type,
 * the lowercased title and the year, and each entry has its own expiry. On a cache miss the code
 * searches TMDb, picks a matching result and takes its vote average. It then resolves the IMDb id
 * and reads the IMDb rating from Cinemeta.
 */
package com.ralrizo.mertstreamtv.ratings

import android.content.Context
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.subtitles.TraktTitle
import com.ralrizo.mertstreamtv.utils.FallbackDns
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * IMDb ve TMDb puanlarını getirir: IMDb puanı, TMDb `external_ids` → IMDb id ile
 * Cinemeta'dan; TMDb puanı, TMDb arama sonucundaki `vote_average` değeridir.
 */
object RatingsService {

    private const val PREFS = "ratings_cache"
    /**
     * Entries that hold at least one score stay valid for 7 days (604,800,000 ms).
     */
    private const val TTL_FOUND_MS = 7L * 24 * 60 * 60 * 1000
    /**
     * Entries with no score are retried after one day, so titles that were missing earlier get a
     * chance to appear.
     */
    private const val TTL_EMPTY_MS = 24L * 60 * 60 * 1000

    data class Ratings(val imdb: Double?, val tmdb: Double?)

    /**
     * Created on first use and shared by every Cinemeta call.
     */
    val http: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .dns(FallbackDns.instance)
            .build()
    }

    suspend fun fetch(
        context: Context,
        type: String,
        rawName: String
    ): Ratings? = withContext(Dispatchers.IO) {
        val isSeries = type == "series"
        val (title, year) = TraktTitle.splitTitleAndYear(rawName)
        // Titles shorter than two characters skip both the cache and the network.
        if (title.length < 2) return@withContext null

        // For example, the movie "Heat" with year 1995 gives "m|heat|1995", and a title without a
        // year ends in "|0".
        val key = (if (isSeries) "s|" else "m|") + title.lowercase() + "|" + (year ?: 0)
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Önbellek kaydı: "imdb|tmdb|kayıtZamanı"
        prefs.getString(key, null)?.let { cached ->
            val parts = cached.split("|")
            if (parts.size == 3) {
                // An unparseable timestamp becomes 0, so the entry counts as expired.
                val storedAt = parts[2].toLongOrNull() ?: 0L
                val imdb = parts[0].toDoubleOrNull()
                val tmdb = parts[1].toDoubleOrNull()
                val empty = imdb == null && tmdb == null
                val ttl = if (empty) TTL_EMPTY_MS else TTL_FOUND_MS
                if (System.currentTimeMillis() - storedAt < ttl) {
                    // A fresh empty entry returns null without any network call.
                    return@withContext if (empty) null else Ratings(imdb, tmdb)
                }
            }
        }

        var tmdbScore: Double? = null
        // Ağ hatasında sonuç önbelleğe yazılmaz
        var failed = false
        val imdbScore: Double? = try {
            val tmdbApi = RetrofitClient.tmdbApi
            val response = if (isSeries) tmdbApi.searchSeries(title, "en-US") else tmdbApi.searchMovie(title, "en-US")
            val results = response.results ?: emptyList()
            // The first result whose release or first-air date contains the year wins; with no
            // year, nothing matches and the first result is used.
            val match = results.firstOrNull { res ->
                val date = res.releaseDate ?: res.firstAirDate ?: return@firstOrNull false
                year != null && date.contains(year.toString())
            } ?: results.firstOrNull()

            if (match == null) {
                null
            } else {
                // An average of 0.0 is treated as no score.
                tmdbScore = match.voteAverage?.takeIf { it > 0.0 }
                val tmdbId = match.id
                if (tmdbId == null) {
                    null
                } else {
                    val imdbId = try {
                        val ext = if (isSeries) tmdbApi.getSeriesExternalIds(tmdbId) else tmdbApi.getMovieExternalIds(tmdbId)
                        ext.imdbId
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        // A failed external-ids lookup sets failed, so the result is not cached.
                        failed = true
                        null
                    }
                    if (!imdbId.isNullOrBlank()) fetchCinemeta(isSeries, imdbId) else null
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation propagates instead of being
            // cached as a failure.
            if (e is CancellationException) throw e
            failed = true
            null
        }

        if (!failed) {
            // An IMDb-only hit is stored as "7.8||<millis>", which the cache parser reads back as
            // a null TMDb score.
            prefs.edit().putString(key, "${imdbScore ?: ""}|${tmdbScore ?: ""}|${System.currentTimeMillis()}").apply()
        }
        if (imdbScore == null && tmdbScore == null) null else Ratings(imdbScore, tmdbScore)
    }

    /**
     * Non-2xx replies, missing "meta", a non-numeric "imdbRating" and any exception all yield
     * null, so they are cached as a missing score.
     */
    private fun fetchCinemeta(isSeries: Boolean, imdbId: String): Double? = try {
        val type = if (isSeries) "series" else "movie"
        val req = Request.Builder()
            .url((System.getProperty("outside.hosts.base")?.removeSuffix("/")?.plus("/") ?: "https://") + "v3-cinemeta.strem.io/meta/$type/$imdbId.json")
            .build()
        // The use block closes the response on every path.
        http.newCall(req).execute().use { response ->
            if (!response.isSuccessful) {
                null
            } else {
                val body = response.body?.string() ?: ""
                val meta = JSONObject(body).optJSONObject("meta")
                meta?.optString("imdbRating")?.toDoubleOrNull()
            }
        }
    } catch (e: Exception) {
        null
    }
}
