package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

/** TMDB /tv/{id}. */
data class TmdbSeriesDetails(
    @SerializedName("episode_run_time") val episodeRunTime: List<Int>? = null,
    @SerializedName("number_of_seasons") val numberOfSeasons: Int? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("next_episode_to_air") val nextEpisodeToAir: TmdbEpisode? = null,
    @SerializedName("last_episode_to_air") val lastEpisodeToAir: TmdbEpisode? = null,
)

/** TMDB /tv/{id}/season/{n}. */
data class TmdbSeasonDetails(@SerializedName("episodes") val episodes: List<TmdbEpisode>? = null)

data class TmdbEpisode(
    @SerializedName("season_number") val seasonNumber: Int? = null,
    @SerializedName("episode_number") val episodeNumber: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("air_date") val airDate: String? = null,
)
