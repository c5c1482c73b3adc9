/*
 * Loads a series' TMDb video list in English rather than Turkish, unlike the other TMDb lookups.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.TmdbVideosResponse

internal suspend fun fetchSeriesTrailer(tmdbId: Int): TmdbVideosResponse =
    RetrofitClient.d().getSeriesVideos(tmdbId, "en-US")
