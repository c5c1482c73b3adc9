package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of Xtream get_short_epg; title and description arrive Base64-encoded. start and end are
 * date-time text, start_timestamp and stop_timestamp the same times in epoch seconds.
 */
data class EpgListing(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("start") val start: String? = null,
    @SerializedName("end") val end: String? = null,
    @SerializedName("start_timestamp") val startTimestamp: String? = null,
    @SerializedName("stop_timestamp") val stopTimestamp: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("epg_id") val epgId: String? = null,
    @SerializedName("channel_id") val channelId: String? = null,
) {
    /** The start as epoch seconds when the server gives them, else the start text. */
    val effectiveStart: String? get() = startTimestamp?.takeIf { it.isNotBlank() } ?: start

    /** The end as epoch seconds when the server gives them, else the end text. */
    val effectiveEnd: String? get() = stopTimestamp?.takeIf { it.isNotBlank() } ?: end
}
