/*
 * Gson model for the TMDb external-ids reply that keeps only the IMDb id.
 */
package com.ralrizo.mertstreamtv.ratings

import com.google.gson.annotations.SerializedName

data class TmdbExternalIds(@SerializedName("imdb_id") val imdbId: String? = null)
