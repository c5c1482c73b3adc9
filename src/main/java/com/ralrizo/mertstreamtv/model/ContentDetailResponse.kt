package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

/** Xtream get_vod_info / get_series_info: episodes are keyed by season number. */
data class ContentDetailResponse(
    @SerializedName("info") val info: ContentInfo? = null,
    @SerializedName("episodes") val episodes: Map<String, List<Episode>>? = null,
    @SerializedName("movie_data") val movieData: LiveStream? = null,
)
