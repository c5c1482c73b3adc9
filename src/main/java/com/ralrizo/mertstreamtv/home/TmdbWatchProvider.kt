/*
 * Gson model for one watch provider entry, holding its name and logo path.
 */
package com.ralrizo.mertstreamtv.home

import com.google.gson.annotations.SerializedName

data class TmdbWatchProvider(
    @SerializedName("provider_name") val providerName: String? = null,
    @SerializedName("logo_path") val logoPath: String? = null
)
