/*
 * Builds the detail panel data for a VOD or series item. It runs the Stalker detail lookup, the
 * TMDB lookup and the similar-items lookup at the same time, then merges them into one
 * SmartPanelVodData. Stalker values take priority and TMDB fills the gaps. The data state shows a
 * loading placeholder until the merge lands.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.loadVodInfo(
    seriesId: String?,
    vodId: String?,
    title: String?,
    fallbackTitle: String,
    enabledState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>,
    dataState: MutableState<SmartPanelVodData>,
    context: Context
) {
    // Skips the call when the panel is disabled or another load already holds the loading flag.
    if (!enabledState.value || loadingState.value) return
    loadingState.value = true
    dataState.value = SmartPanelVodData(isLoading = true)

    try {
        val type = if (seriesId != null) "series" else "vod"
        val infoLookupId = seriesId ?: vodId

        val baseName = title?.takeIf { it.isNotBlank() } ?: fallbackTitle
        // Strips a trailing year, so "Inception (2010)" becomes "Inception". A name that is only a
        // year, such as "(1999)", strips to blank and falls back to the original.
        val searchName = baseName
            .replace(Regex("""\s*\((19|20)\d{2}\)\s*$"""), "")
            .trim()
            .ifBlank { baseName }

        val stalkerDeferred = async { fetchStalkerDetail(context, infoLookupId.orEmpty(), type) }
        val tmdbDeferred = async { fetchTmdbDetails(type, searchName) }
        // The similar-items lookup gets the Stalker deferred rather than its result, so it starts
        // at once alongside the other two.
        val similarDeferred = async { fetchSimilarItems(stalkerDeferred, context, type, infoLookupId.orEmpty()) }

        val stalkerRes: ContentDetailResponse? = stalkerDeferred.await()
        val tmdbRes = tmdbDeferred.await()
        val similarItems = similarDeferred.await()

        val plotFromInfo = stalkerRes?.info?.plot?.takeIf { it.isNotBlank() }
        Log.d(
            "SmartPanelVodDebug",
            "type=$type searchName=$searchName infoLookupId=$infoLookupId tmdbRes=null?${tmdbRes == null} castSize=${tmdbRes?.second?.size} plotFromTmdb=${tmdbRes?.first?.first?.take(30)} stalkerDirector=${stalkerRes?.info?.director} stalkerRating=${stalkerRes?.info?.rating}"
        )

        val finalCast = tmdbRes?.second ?: emptyList()
        val finalDirector = stalkerRes?.info?.director?.takeIf { it.isNotBlank() }
        // A rating of "7,5" becomes 7.5. A missing or unparsable Stalker rating falls back to
        // TMDB's vote average.
        val finalRating = stalkerRes?.info?.rating?.replace(",", ".")?.toDoubleOrNull()
            ?: tmdbRes?.first?.second
        val finalPlot = plotFromInfo ?: tmdbRes?.first?.first

        dataState.value = SmartPanelVodData(
            cast = finalCast,
            director = finalDirector,
            rating = finalRating,
            plot = finalPlot,
            similar = similarItems ?: emptyList(),
            isLoading = false
        )
    } catch (e: Exception) {
        // Cancellation is rethrown so it still propagates. Any other failure leaves an empty,
        // non-loading panel.
        if (e is CancellationException) throw e
        dataState.value = SmartPanelVodData(isLoading = false)
    } finally {
        loadingState.value = false
    }
}
