package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

data class Episode(
    @SerializedName("id") val id: String = "",
    @SerializedName("episode_num") val episodeNum: String? = null,
    @SerializedName("title") val title: String = "",
    @SerializedName("container_extension") val extension: String? = null,
    @SerializedName("info") val info: EpisodeInfo? = null,
    @SerializedName("season") val season: Int? = null,
    // A playlist entry's own URL (M3U series), set by the app.
    val customUrl: String? = null,
)

typealias SeriesEpisode = Episode

/** A season as the detail screen lists it: the key of [ContentDetailResponse.episodes]. */
typealias Season = String
