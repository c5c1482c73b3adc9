/*
 * Fetches one page of live streams for a category. The category "all" is sent as a null category
 * parameter.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.RetrofitClient

// Fetches one page of live streams; the category "all" is sent as no category filter.
internal suspend fun fetchLiveStreams(
    serverUrl: String,
    username: String,
    categoryId: String,
    password: String,
    limit: Int,
    pageIndex: androidx.compose.runtime.MutableIntState
): List<com.ralrizo.mertstreamtv.model.LiveStream> {
    val api = RetrofitClient.createApi(serverUrl, username)
    val categoryParam = if (categoryId == "all") null else categoryId
    // The current pageIndex value is sent unchanged as the offset. This function only reads the
    // index and never advances it.
    val offset = pageIndex.intValue
    return api.getLiveStreams(username, password, categoryParam, limit, offset)
}
