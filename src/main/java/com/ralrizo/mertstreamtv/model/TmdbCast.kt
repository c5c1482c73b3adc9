package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

/**
 * A "cast" entry of TMDB credits: a person (name, profile_path) in a title's credits, a title
 * (title, original_title) in a person's credits.
 */
data class TmdbCast(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("profile_path") val profilePath: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("original_title") val originalTitle: String? = null,
)
