/*
 * Builds a "similar items" list for a detail screen. It waits on a detail request that was already
 * started, takes that item's category, fetches every VOD or series stream in that category on the
 * IO dispatcher, and returns up to ten random others. Any exception, including a failed await,
 * yields null instead of propagating, unless the calling coroutine itself was cancelled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.ContentDetailResponse
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun fetchSimilarItems(deferred: Deferred<ContentDetailResponse?>, context: Context, contentType: String, targetId: String): List<LiveStream>? {
    return try {
        val detail = deferred.await() ?: return null
        // A missing movieData or categoryId falls back to category "0".
        val categoryId = detail.movieData?.categoryId ?: "0"
        val api = RetrofitClient.createXtreamApi(PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context))
        val sameCat = withContext(Dispatchers.IO) {
            if (contentType == "vod") {
                api.getVodStreams(PrefsHelper.getUsername(context), PrefsHelper.getPassword(context), categoryId, null, null)
            } else {
                api.getSeriesStreams(PrefsHelper.getUsername(context), PrefsHelper.getPassword(context), categoryId, null, null)
            }
        }
        // Drop the item currently playing, then pick up to 10 others from the same category
        sameCat.filter { 
            // VOD entries are matched by streamId and series entries by seriesId, compared as text
            // against targetId.
            val itemId = if (contentType == "vod") it.streamId else it.seriesId
            itemId.toString() != targetId 
        }.shuffled().take(10)
    } catch (_: Throwable) { currentCoroutineContext().ensureActive(); null }
}
