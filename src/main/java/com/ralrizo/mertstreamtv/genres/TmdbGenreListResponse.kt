/*
 * Gson wrapper for a genre list response; the list may be null.
 */
package com.ralrizo.mertstreamtv.genres

import com.google.gson.annotations.SerializedName

data class TmdbGenreListResponse(
    @SerializedName("genres") val genres: List<GenreItem>? = null,
)
