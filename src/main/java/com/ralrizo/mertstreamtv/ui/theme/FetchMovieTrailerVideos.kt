/*
 * Fetches a movie's videos in en-US, serving as the trailer fallback when the first lookup finds
 * none.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.TmdbVideosResponse

internal suspend fun fetchMovieTrailerVideos(movieId: Int): TmdbVideosResponse {
    return RetrofitClient.getApi().getMovieVideos(movieId, language = "en-US")
}
