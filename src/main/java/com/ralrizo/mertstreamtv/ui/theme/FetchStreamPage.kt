/*
 * Loads one page of streams of the given type through an API built for the base URL and user.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.LiveStream

suspend fun fetchStreamPage(
    baseUrl: String,
    username: String,
    streamType: String,
    password: String,
    categoryId: String,
    offset: Int,
    pageState: MutableIntState,
): List<LiveStream> {
    val api = RetrofitClient.createApi(baseUrl, username)
    // The page size is read from the shared state at call time, so a change to it applies to the
    // next fetch.
    val limit = pageState.intValue
    // Any type other than live, vod or series returns an empty list without calling an endpoint.
    return when (streamType) {
        "live" -> api.getLiveStreams(username, password, categoryId, offset, limit)
        "vod" -> api.getVodStreams(username, password, categoryId, offset, limit)
        "series" -> api.getSeriesStreams(username, password, categoryId, offset, limit)
        else -> emptyList()
    }
}
