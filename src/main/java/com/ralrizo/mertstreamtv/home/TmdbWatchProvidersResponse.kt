/*
 * Gson model that wraps the watch provider list under the results key.
 */
package com.ralrizo.mertstreamtv.home

import com.google.gson.annotations.SerializedName

data class TmdbWatchProvidersResponse(
    @SerializedName("results") val results: List<TmdbWatchProvider>? = null
)
