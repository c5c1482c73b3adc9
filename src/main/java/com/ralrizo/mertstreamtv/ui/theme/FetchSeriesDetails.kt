/*
 * Loads TMDb details for one series id in Turkish, letting any failure propagate to the caller.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.TmdbSeriesDetails

internal suspend fun fetchSeriesDetails(tmdbId: Int): TmdbSeriesDetails =
    RetrofitClient.d().getSeriesDetails(tmdbId, "tr-TR")
