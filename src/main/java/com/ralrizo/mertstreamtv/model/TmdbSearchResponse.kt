package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

data class TmdbSearchResponse(@SerializedName("results") val results: List<TmdbResult>? = null)
