/*
 * Lists streams in a category: "vod" fetches VOD streams, and any other type value fetches series
 * streams instead.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.LiveStream

internal suspend fun fetchSimilar(type: String, api: XtreamApi, username: String, password: String, categoryId: String): List<LiveStream> {
    return if (type == "vod") api.getVodStreams(username, password, categoryId, null, null) else api.getSeriesStreams(username, password, categoryId, null, null)
}
