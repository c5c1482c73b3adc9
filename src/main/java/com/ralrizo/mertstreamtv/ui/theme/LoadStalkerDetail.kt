/*
 * Picks the detail endpoint by content type: only exactly "vod" calls the VOD info request, and
 * any other string gets series info.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.ContentDetailResponse

internal suspend fun loadStalkerDetail(
    contentType: String,
    api: XtreamApi,
    username: String,
    password: String,
    streamId: Int
): ContentDetailResponse = if (contentType == "vod") {
    api.getVodInfo(username, password, streamId)
} else {
    api.getSeriesInfo(username, password, streamId)
}
