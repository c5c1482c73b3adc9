package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

/** One entry of Xtream get_short_epg; title and description arrive Base64-encoded. */
data class EpgListing(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("start") val start: String? = null,
    @SerializedName("end") val end: String? = null,
    @SerializedName("epg_id") val epgId: String? = null,
    @SerializedName("channel_id") val channelId: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("start_timestamp") val startTimestamp: String? = null,
    @SerializedName("stop_timestamp") val stopTimestamp: String? = null,
) {
    /** The start and end the smart panel reads: epoch seconds when sent, else the date-time text. */
    val effectiveStart: String? get() = startTimestamp ?: start
    val effectiveEnd: String? get() = stopTimestamp ?: end
}
