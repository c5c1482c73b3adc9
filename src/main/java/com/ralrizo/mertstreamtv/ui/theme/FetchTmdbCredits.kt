/*
 * Fetches Turkish-language credits for a TMDb id; only "series" reaches the TV endpoint, any other
 * content type is queried as a movie, and errors reach the caller.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.TmdbCreditsResponse

// TMDb yardımcıları (RetrofitClient.d() TmdbApi döner)
private suspend fun fetchTmdbCredits(contentType: String, tmdbId: Int): TmdbCreditsResponse =
    if (contentType == "series") {
        RetrofitClient.d().getSeriesCredits(tmdbId, "tr-TR")
    } else {
        RetrofitClient.d().getMovieCredits(tmdbId, "tr-TR")
    }
