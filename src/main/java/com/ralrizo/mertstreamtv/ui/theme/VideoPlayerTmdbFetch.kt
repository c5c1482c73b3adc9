/*
 * Looks up a title on TMDB on the IO dispatcher and takes the first search hit's overview and vote
 * average. It then fetches that hit's cast. An empty search and any thrown error both return null,
 * and the error is logged.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import com.ralrizo.mertstreamtv.model.TmdbCast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchTmdbDetails(
    searchType: String,
    searchName: String
): Pair<Pair<String?, Double?>, List<TmdbCast>>? {
    try {
        val tmdbSearch = withContext(Dispatchers.IO) {
            fetchTmdbSearch(searchType, searchName)
        }

        val best = tmdbSearch.results?.firstOrNull()
        Log.d(
            "SmartPanelVodDebug",
            "TMDB search results.size=${tmdbSearch.results?.size} first=${tmdbSearch.results?.firstOrNull()?.title}"
        )
        // Null here means no match, and loadVodInfo handles it the same way as a failure.
        if (best == null) return null

        val tmdbPlot = best.overview
        val tmdbRating = best.voteAverage

        val movieId = best.id
        var tmdbCast: List<TmdbCast> = emptyList()
        // Without an id, the cast stays empty but the plot and rating are still returned.
        if (movieId != null) {
            val creditsRes = withContext(Dispatchers.IO) {
                fetchTmdbCredits(searchType, movieId)
            }
            creditsRes.cast?.let { tmdbCast = it }
        }

        return Pair(Pair(tmdbPlot, tmdbRating), tmdbCast)
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        Log.e("SmartPanelVodDebug", "TMDB fetch failed", e)
        return null
    }
}
