package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

data class TmdbCreditsResponse(@SerializedName("cast") val cast: List<TmdbCast>? = null)
