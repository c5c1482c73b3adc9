package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

data class TmdbVideosResponse(@SerializedName("results") val results: List<TmdbVideo>? = null)

/** type is e.g. "Trailer", site e.g. "YouTube", key the id on that site. */
data class TmdbVideo(
    @SerializedName("key") val key: String? = null,
    @SerializedName("site") val site: String? = null,
    @SerializedName("type") val type: String? = null,
)
