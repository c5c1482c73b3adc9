/*
 * Fetches trending movies and series from TMDB with the tr-TR language tag, one request after the
 * other, and publishes the two lists only after both requests have finished.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.TmdbApi
import com.ralrizo.mertstreamtv.model.TmdbResult

/**
 * Fetches the trending movies and then the trending series from the TMDB API
 * and writes the results into the provided state holders. A failed request
 * yields an empty list.
 *
 * This is an internal helper for [movieSeriesLoader]; it is not meant to
 * be called independently.
 *
 * @param api          the Retrofit-backed TMDB API client
 * @param movieState   output state for movie results
 * @param seriesState  output state for series results
 */
internal suspend fun trendingFetcher(
    api: TmdbApi,
    movieState: androidx.compose.runtime.MutableState<List<TmdbResult>>,
    seriesState: androidx.compose.runtime.MutableState<List<TmdbResult>>
) {
    val movies = runCatching { api.getTrendingMovies("tr-TR") }.getOrNull()
    val series = runCatching { api.getTrendingSeries("tr-TR") }.getOrNull()
    // A failed request, a null results list or null entries all drop out: if movies fail and
    // series return three items with one null, movies become empty and series get two.
    movieState.value = movies?.results?.filterNotNull().orEmpty()
    seriesState.value = series?.results?.filterNotNull().orEmpty()
}
