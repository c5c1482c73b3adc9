/*
 * Searches TMDb by title with Turkish results, as a series only for "series" and as a movie
 * otherwise; exceptions are not caught.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.TmdbSearchResponse

private suspend fun fetchTmdbSearch(contentType: String, query: String): TmdbSearchResponse =
    if (contentType == "series") {
        RetrofitClient.d().searchSeries(query, "tr-TR")
    } else {
        RetrofitClient.d().searchMovie(query, "tr-TR")
    }
