/*
 * Wraps the trending fetch behind a flag so the loaded flag always ends true, whether the fetch
 * ran, was skipped or threw.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.TmdbResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads trending movies and series from the TMDB API when [enabled] is true.
 * [loadedState] is set to true once loading has finished, was skipped or failed.
 *
 * @param enabled      only fetches when true
 * @param loadedState  set to true when loading is over
 * @param movieState   receives the fetched movie list
 * @param seriesState  receives the fetched series list
 */
internal suspend fun movieSeriesLoader(
    enabled: Boolean,
    loadedState: androidx.compose.runtime.MutableState<Boolean>,
    movieState: androidx.compose.runtime.MutableState<List<TmdbResult>>,
    seriesState: androidx.compose.runtime.MutableState<List<TmdbResult>>
) {
    // When loading is disabled, it is marked done at once and the lists are not touched.
    if (!enabled) {
        loadedState.value = true
        return
    }
    try {
        val api = RetrofitClient.tmdbApi()
        // Both requests and both list writes run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            trendingFetcher(api, movieState, seriesState)
        }
    } catch (e: Exception) {
        // Failures leave the lists unchanged; loading still counts as finished.
    } finally {
        // Set in finally so it still holds when the client setup throws or the coroutine is
        // cancelled.
        loadedState.value = true
    }
}
