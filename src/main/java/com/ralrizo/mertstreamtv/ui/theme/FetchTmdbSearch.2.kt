/*
 * Searches TMDB by text: "series" searches series and any other tmdbType searches movies, both
 * with tr-TR; errors are not caught here.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.TmdbSearchResponse

internal suspend fun fetchTmdbSearch(tmdbType: String, query: String): TmdbSearchResponse {
    return if (tmdbType == "series") {
        RetrofitClient.createTmdbApi().searchSeries(query, "tr-TR")
    } else {
        RetrofitClient.createTmdbApi().searchMovie(query, "tr-TR")
    }
}
