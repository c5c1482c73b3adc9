/*
 * Fills a content grid for one screen kind. Recently added movies or series come from the view
 * model's prefetch, history and favorites are built from saved preferences, and any other kind is
 * paged in through loadNextPage. Every branch writes the same shared Compose states: items holds
 * the rows shown, listState holds a plain list copy, and readyFlag marks completion, while
 * loadingFlag and errorState report progress. Callers run invoke from a coroutine, and each branch
 * replaces the previous items.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class ContentGridLoader(
    private val kind: String,
    private val viewModel: DashboardViewModel,
    private val context: Context,
    private val serverUrl: String,
    private val username: String,
    private val password: String,
    private val items: SnapshotStateList<LiveStream>,
    private val loadingFlag: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val listState: MutableState<List<LiveStream>>,
    private val readyFlag: MutableState<Boolean>,
    private val indexState: MutableIntState,
    private val type: String
) {
    suspend operator fun invoke() {
        // Reset before branching so an error from a previous call is not shown during this load.
        loadingFlag.value = true
        errorState.value = null
        try {
            when {
                kind == "last_added_vod" -> {
                    // Prefetch only when nothing is cached yet; the wait below then polls for the
                    // result either way.
                    if (viewModel.getVodRecentlyAdded() == null) viewModel.prefetchRecentlyAdded(
                        context,
                        serverUrl,
                        username,
                        password,
                        "vod"
                    )
                    waitForVodRecentlyAdded()
                }

                kind == "last_added_series" -> {
                    if (viewModel.getSeriesRecentlyAdded() == null) viewModel.prefetchRecentlyAdded(
                        context,
                        serverUrl,
                        username,
                        password,
                        "series"
                    )
                    waitForSeriesRecentlyAdded()
                }

                kind == "movie_history" || kind == "series_history" -> {
                    // Saved history entries are filtered by kind: movie_history accepts the types
                    // vod and movie, and series_history accepts only series. An id that does not
                    // parse as an integer becomes a null streamId or seriesId.
                    val hist = PrefsHelper.getHistory(context, null)
                        .filter { if (kind == "movie_history") it.type == "vod" || it.type == "movie" else it.type == "series" }
                        .map {
                            // The raw kind string is passed by position as the third constructor
                            // argument, and the poster fills both streamIcon and cover.
                            LiveStream(
                                streamId = if (kind == "movie_history") it.id.toIntOrNull() else null,
                                seriesId = if (kind == "series_history") it.id.toIntOrNull() else null,
                                kind,
                                name = it.name,
                                streamIcon = it.poster,
                                cover = it.poster
                            )
                        }
                    listState.value = hist
                    items.clear()
                    items.addAll(hist)
                    loadingFlag.value = false
                    readyFlag.value = true
                }

                kind == "movie_favorites" || kind == "series_favorites" -> {
                    // Same filtering and mapping as the history branch, but the source is the
                    // saved favorites list.
                    val favs = PrefsHelper.getFavorites(context)
                        .filter { if (kind == "movie_favorites") it.type == "vod" || it.type == "movie" else it.type == "series" }
                        .map {
                            LiveStream(
                                streamId = if (kind == "movie_favorites") it.id.toIntOrNull() else null,
                                seriesId = if (kind == "series_favorites") it.id.toIntOrNull() else null,
                                kind,
                                name = it.name,
                                streamIcon = it.poster,
                                cover = it.poster
                            )
                        }
                    listState.value = favs
                    items.clear()
                    items.addAll(favs)
                    loadingFlag.value = false
                    readyFlag.value = true
                }
                else -> {
                    // Paged kinds start from index 0 with an empty grid and readyFlag false.
                    // loadNextPage receives a page size of 28 along with the shared states it
                    // works on.
                    val limit = 28
                    items.clear()
                    indexState.intValue = 0
                    readyFlag.value = false
                    loadingFlag.value = false

                    loadNextPage(
                        type, context, kind, items, limit, readyFlag, loadingFlag,
                        serverUrl, username, password, indexState
                    )
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it propagates to the coroutine instead of being shown as
            // a load error.
            throw e
        } catch (e: Exception) {
            // Other failures become a localized error message that includes the exception text, or
            // an empty argument when the exception has no message.
            errorState.value = AppStrings.getLocalizedStringWithArgs(
                context,
                R.string.error_content_load,
                e.localizedMessage.orEmpty()
            )
            Log.e("ContentGrid", "Error", e)
        } finally {
            // Runs on every exit path, so loadingFlag is cleared after success, error or
            // cancellation.
            loadingFlag.value = false
        }
    }

    // Polls until the prefetched list is available or prefetching has stopped
    private suspend fun waitForVodRecentlyAdded() {
        // Stops when the list exists or vodPrefetching turns false; in the second case orEmpty
        // yields an empty grid. It checks every 200 ms with no upper bound while prefetching stays
        // true.
        while (true) {
            if (viewModel.getVodRecentlyAdded() != null) {
                break
            }
            if (!viewModel.vodPrefetching.value) {
                break
            }
            delay(200)
        }
        val recentVod = viewModel.getVodRecentlyAdded().orEmpty()
        listState.value = recentVod
        items.clear()
        items.addAll(recentVod)
        loadingFlag.value = false
        readyFlag.value = true
    }

    // Polls until the prefetched list is available or prefetching has stopped
    private suspend fun waitForSeriesRecentlyAdded() {
        // Same polling as the movie variant, but keyed on seriesPrefetching and the series list.
        while (true) {
            if (viewModel.getSeriesRecentlyAdded() != null) {
                break
            }
            if (!viewModel.seriesPrefetching.value) {
                break
            }
            delay(200)
        }
        val recentSeries = viewModel.getSeriesRecentlyAdded().orEmpty()
        listState.value = recentSeries
        items.clear()
        items.addAll(recentSeries)
        loadingFlag.value = false
        readyFlag.value = true
    }
}
