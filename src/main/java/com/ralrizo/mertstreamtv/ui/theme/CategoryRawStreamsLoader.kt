/*
 * Fetches the unprocessed streams of one category for the current tab, building a new API client
 * on each call; CategoryStreamsLoader wraps it with renaming and ordering.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope

internal class CategoryRawStreamsLoader(
    private val baseUrl: String,
    private val username: String,
    private val password: String,
    private val category: com.ralrizo.mertstreamtv.model.Category,
    private val tabIndex: MutableIntState,
) : suspend (CoroutineScope) -> List<LiveStream> {
    override suspend fun invoke(scope: CoroutineScope): List<LiveStream> {
        val api = RetrofitClient.createApi(baseUrl, username)
        val catId = category.categoryId
        // Tab 0 asks for live streams, 1 for VOD and any other index for series; the two trailing
        // nulls are passed for the VOD and series calls' extra parameters.
        return when (tabIndex.intValue) {
            0 -> api.getLiveStreams(username, password, catId)
            1 -> api.getVodStreams(username, password, catId, null, null)
            else -> api.getSeriesStreams(username, password, catId, null, null)
        }
    }
}
