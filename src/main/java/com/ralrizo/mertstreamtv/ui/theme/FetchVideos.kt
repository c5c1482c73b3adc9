/*
 * Fetches videos in tr-TR for an id: "series" calls the series endpoint, and any other type calls
 * the movie endpoint.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.TmdbVideosResponse

internal suspend fun fetchVideos(type: String, mediaId: Int): TmdbVideosResponse {
    val api = RetrofitClient.getApi()
    return if (type == "series") {
        api.getSeriesVideos(mediaId, language = "tr-TR")
    } else {
        api.getMovieVideos(mediaId, language = "tr-TR")
    }
}
