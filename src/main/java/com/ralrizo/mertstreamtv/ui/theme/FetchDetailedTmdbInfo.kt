/*
 * The TMDB part of a content detail load (ContentDetailLoader): the first search hit for a title,
 * with its YouTube trailer, its genre names and, for a series, the episode run time and the
 * number of seasons. Returns null when the search finds nothing or a request fails, so the
 * provider's details still show.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.genres.GenreRepository
import com.ralrizo.mertstreamtv.model.TmdbVideosResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * (title, vote average, overview), (year, trailer key, run time) and (genre names, number of
 * seasons), the layout ContentDetailLoader reads.
 */
internal suspend fun fetchDetailedTmdbInfo(
    contentType: String,
    title: String
): Triple<Triple<String?, Double?, String?>, Triple<String?, String?, String?>, Pair<List<String>, Int?>>? = try {
    withContext(Dispatchers.IO) {
        val hit = fetchTmdbSearch(contentType, title).results?.firstOrNull() ?: return@withContext null
        val isSeries = contentType == "series"
        val year = (if (isSeries) hit.firstAirDate else hit.releaseDate)?.take(4)
        val id = hit.id
        val details = if (isSeries && id != null) runCatching { fetchSeriesDetails(id) }.getOrNull() else null
        val runtime = details?.episodeRunTime?.firstOrNull { it > 0 }?.let { "$it min" }
        // The English video list is asked only when the first one has no YouTube trailer.
        fun TmdbVideosResponse.trailerKey() = results?.firstOrNull { it.type == "Trailer" && it.site == "YouTube" }?.key
        val trailer = id?.let { tmdbId ->
            fetchVideos(contentType, tmdbId).trailerKey()
                ?: (if (isSeries) fetchSeriesTrailer(tmdbId) else fetchMovieTrailerVideos(tmdbId)).trailerKey()
        }
        val genreNames = GenreRepository.genres(MertStreamApp.instance, !isSeries).associate { it.id to it.name }
        Triple(
            Triple(hit.title ?: hit.name, hit.voteAverage, hit.overview),
            Triple(year, trailer, runtime),
            hit.genreIds.orEmpty().mapNotNull { genreNames[it] } to details?.numberOfSeasons
        )
    }
} catch (e: Exception) {
    if (e is CancellationException) throw e
    Log.e("TMDB_DETAIL", "Error fetching detailed info", e)
    null
}
