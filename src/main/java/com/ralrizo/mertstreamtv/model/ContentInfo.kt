package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

/** The "info" object of Xtream VOD and series details (VOD sends cover_big, series cover). */
data class ContentInfo(
    @SerializedName("name") val name: String? = null,
    @SerializedName("plot", alternate = ["description"]) val plot: String? = null,
    @SerializedName("movie_image") val movieImage: String? = null,
    @SerializedName("cover", alternate = ["cover_big"]) val cover: String? = null,
    @SerializedName("genre") val genre: String? = null,
    @SerializedName("cast", alternate = ["actors"]) val cast: String? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("director") val director: String? = null,
    @SerializedName("releasedate", alternate = ["releaseDate"]) val releasedate: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("backdrop_path") val backdropPath: List<String>? = null,
)
