/*
 * Sets a loading flag, starts three child coroutines in a child scope of the caller, waits for all of them,
 * and then copies each result that has the expected shape into its own Compose state holder. The
 * related-content task is given the detail Deferred, so it can build on the detail fetch while
 * still starting at once. On success or on an ordinary failure the loading flag is cleared. If the
 * work is cancelled, the cancellation is rethrown and the flag stays set.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.CancellationException

/** A title related to the one shown: a row of the provider's listing of the same category. */
typealias SearchResult = LiveStream

/**
 * Loads details, TMDB metadata and related content in parallel for [contentId].
 */
internal suspend fun CoroutineScope.loadContentDetail(
    contentId: Int,
    loadingState: MutableState<Boolean>,
    host: String,
    username: String,
    contentType: String,
    password: String,
    title: String,
    responseState: MutableState<ContentDetailResponse?>,
    titleState: MutableState<String?>,
    voteAverageState: MutableState<Double?>,
    overviewState: MutableState<String?>,
    yearState: MutableState<String?>,
    trailerKeyState: MutableState<String?>,
    runtimeState: MutableState<String?>,
    genresState: MutableState<List<String>?>,
    itemCountState: MutableState<Int?>,
    relatedItemsState: MutableState<List<SearchResult>?>
) {
    loadingState.value = true
    try {
        val requestedContentId = contentId
        val (detail, details, similar) = coroutineScope {
            // All three tasks start before anything is awaited, so the requests run at the same time.
            val stalkerDeferred = async { fetchContentDetail(host, username, contentType, password, contentId) }
            val tmdbDeferred = async { fetchDetailedTmdbInfo(contentType, title) }
            val similarDeferred = async { fetchSimilar(stalkerDeferred, host, username, contentType, password) }
            // The three Deferreds have different types, so awaitAll returns a list of Any?, and
            // destructuring takes its elements in argument order. If any task fails, awaitAll throws.
            awaitAll(stalkerDeferred, tmdbDeferred, similarDeferred)
        }

        if (requestedContentId != contentId) {
            Log.d("SeriesDetailDebug", "STALE RESULT DISCARDED: requested=$requestedContentId, current=$contentId")
            return
        }

        // A safe cast yields null when a result has an unexpected type. The matching state is then
        // left as it was, not cleared.
        val detailResponse = detail as? ContentDetailResponse
        // The layout is read as follows: the first triple holds title, vote average and overview;
        // the second holds year, trailer key and runtime; the third holds the genre list and item
        // count.
        val tmdbResult = details as? Triple<Triple<String?, Double?, String?>, Triple<String?, String?, String?>, Pair<List<String>, Int?>>
        val similarItems = similar as? List<SearchResult>

        if (detailResponse != null) {
            Log.d(
                "SeriesDetailDebug",
                "Updating state: contentId=$contentId, requestedContentId=$requestedContentId, name=${detailResponse.info?.name}"
            )
            responseState.value = detailResponse
        }

        if (tmdbResult != null) {
            val basicInfo = tmdbResult.first
            val runtimeInfo = tmdbResult.second
            val genreInfo = tmdbResult.third

            titleState.value = basicInfo.first
            voteAverageState.value = basicInfo.second
            overviewState.value = basicInfo.third
            yearState.value = runtimeInfo.first
            trailerKeyState.value = runtimeInfo.second
            runtimeState.value = runtimeInfo.third
            genresState.value = genreInfo.first
            itemCountState.value = genreInfo.second
        }

        if (similarItems != null) {
            relatedItemsState.value = similarItems
        }

        loadingState.value = false
    } catch (e: Exception) {
        // Cancellation is passed on to the caller and is not logged as an error.
        if (e is CancellationException) throw e
        e.printStackTrace()
        // Any other failure keeps the values that every state holder already had.
        loadingState.value = false
    }
}
