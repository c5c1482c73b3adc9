package com.ralrizo.mertstreamtv.sports

import com.google.gson.annotations.SerializedName

/**
 * A Gson model of the sports-guide reply, holding its status, update time and list of matches.
 */
data class SportsGuideResponse(
    @SerializedName("status") val status: String = "success",
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("matches") val matches: List<SportsMatch> = emptyList()
)
