/*
 * Looks up a title, keeps the first search hit, and gathers extra details for it: episode run time
 * for series, a YouTube trailer key and the cast. Each request runs one after another on the IO
 * dispatcher, and every later request uses the id from the search hit. Any failure in the search,
 * video or credit calls returns null, while a failed run-time lookup is ignored.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import com.ralrizo.mertstreamtv.model.TmdbCast
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Returns (overview, rating, year), (trailer key, poster path, backdrop path) and (cast, episode run time);
// null when the search finds nothing or a request fails.
suspend fun fetchContentDetails(
    mediaType: String,
    title: String
): Triple<Triple<String?, Double?, String?>, Triple<String?, String?, String?>, Pair<List<TmdbCast>, Int?>>? {
    return try {
        // Only the first hit is used, and an empty or missing results list returns null rather
        // than throwing.
        val searchResult = withContext(Dispatchers.IO) {
            fetchTmdbSearch(mediaType, title)
        }.results?.firstOrNull() ?: return null

        val overview = searchResult.overview
        val rating = searchResult.voteAverage
        // take(4) keeps the year from a date like "2019-05-02", giving "2019". "series" uses the
        // first-air date, and any other type uses the release date.
        val year = when (mediaType) {
            "series" -> searchResult.firstAirDate?.take(4)
            else -> searchResult.releaseDate?.take(4)
        }
        // Without an id there is nothing to look up, so this returns with no trailer key, an empty
        // cast and a null run time.
        val id = searchResult.id ?: return Triple(
            Triple(overview, rating, year),
            Triple(null, searchResult.posterPath, searchResult.backdropPath),
            emptyList<TmdbCast>() to null
        )

        var runTime: Int? = null
        if (mediaType == "series") {
            try {
                val seriesDetail = withContext(Dispatchers.IO) {
                    fetchSeriesDetails(id)
                }
                // Zero entries are skipped, so [0, 45] gives 45.
                runTime = seriesDetail.episodeRunTime?.firstOrNull { it > 0 }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
            }
        }

        val videos = withContext(Dispatchers.IO) {
            fetchVideos(mediaType, id)
        }
        
        var trailer = videos.results?.firstOrNull { it.type == "Trailer" && it.site == "YouTube" }
        // When the first list has no YouTube trailer, one per-type trailer lookup is tried before
        // the key is left null.
        if (trailer == null) {
            val fallbackVideos = withContext(Dispatchers.IO) {
                if (mediaType == "series") fetchSeriesTrailer(id) else fetchMovieTrailerVideos(id)
            }
            trailer = fallbackVideos.results?.firstOrNull { it.type == "Trailer" && it.site == "YouTube" }
        }
        val trailerId = trailer?.key

        val credits = withContext(Dispatchers.IO) {
            fetchTmdbCredits(mediaType, id)
        }

        Triple(
            Triple(overview, rating, year),
            Triple(trailerId, searchResult.posterPath, searchResult.backdropPath),
            (credits.cast ?: emptyList<TmdbCast>()) to runTime
        )
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still stops.
        if (e is CancellationException) throw e
        Log.e("TMDB_DETAIL", "Error fetching extra info", e)
        null
    }
}
