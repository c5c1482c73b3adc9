/*
 * Fetches TMDB credits for an id: "series" selects the series endpoint and any other tmdbType the
 * movie one, both requested with tr-TR.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.TmdbCreditsResponse

internal suspend fun fetchTmdbCredits(tmdbType: String, tmdbId: Int): TmdbCreditsResponse {
    return if (tmdbType == "series") {
        RetrofitClient.createTmdbApi().getSeriesCredits(tmdbId, "tr-TR")
    } else {
        RetrofitClient.createTmdbApi().getMovieCredits(tmdbId, "tr-TR")
    }
}
