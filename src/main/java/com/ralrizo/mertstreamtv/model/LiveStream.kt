package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

/**
 * One row of a provider listing: a live channel, a VOD title or a series. Xtream listings are read
 * with Gson under their wire names; M3U, Stalker and media-server sources build rows directly.
 * customUrl (a playlist's own URL) and ownerAccountId (the account a merged row came from) are
 * set by the app.
 */
data class LiveStream(
    @SerializedName("stream_id") val streamId: Int? = null,
    @SerializedName("series_id") val seriesId: Int? = null,
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("name", alternate = ["title"]) val name: String? = null,
    @SerializedName("stream_icon") val streamIcon: String? = null,
    @SerializedName("cover") val cover: String? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("plot") val plot: String? = null,
    @SerializedName("cast") val cast: String? = null,
    @SerializedName("director") val director: String? = null,
    @SerializedName("genre") val genre: String? = null,
    @SerializedName("added") val added: String? = null,
    @SerializedName("last_modified") val lastModified: String? = null,
    @SerializedName("container_extension") val containerExtension: String? = null,
    @SerializedName("epg_channel_id") val epgChannelId: String? = null,
    @SerializedName("tv_archive") val tvArchive: Int? = null,
    @SerializedName("tv_archive_duration") val tvArchiveDuration: String? = null,
    val customUrl: String? = null,
    val ownerAccountId: String? = null,
)

typealias VodStream = LiveStream
typealias SeriesStream = LiveStream

/** The provider keeps an archive for this channel: tv_archive is 1 and the kept days are not 0. */
val LiveStream.hasCatchup: Boolean
    get() = tvArchive == 1 && tvArchiveDuration?.trim()?.toIntOrNull() != 0

/** The id that names the title: the series id for series rows, else the stream id; 0 if neither. */
fun getEffectiveId(stream: LiveStream): Int =
    stream.seriesId?.takeIf { it > 0 } ?: stream.streamId ?: 0

/** Epoch seconds from "added"; 0 when missing or not a positive number. */
fun getAddedTimestamp(stream: LiveStream): Long = epochSeconds(stream.added)

/** VOD rows carry "added"; "last_modified" stands in when it is missing. */
fun getEffectiveVodTimestamp(stream: LiveStream): Long =
    epochSeconds(stream.added).takeIf { it > 0L } ?: epochSeconds(stream.lastModified)

/** Series rows carry "last_modified" (the latest episode); "added" stands in when it is missing. */
fun getEffectiveSeriesTimestamp(stream: LiveStream): Long =
    epochSeconds(stream.lastModified).takeIf { it > 0L } ?: epochSeconds(stream.added)

private fun epochSeconds(value: String?): Long =
    value?.trim()?.toLongOrNull()?.takeIf { it > 0L } ?: 0L

/**
 * Drops the rows providers put in VOD and series listings as section headers: rows without a
 * playable id (stream id for VOD, series id for series) and rows whose name is blank, has no
 * letter or digit, or opens with a run of decoration such as "#####" or "=====".
 */
fun filterPlaceholderContent(items: List<LiveStream>, isVod: Boolean): List<LiveStream> =
    items.filter { item ->
        val id = if (isVod) item.streamId else item.seriesId
        id != null && id > 0 && !isPlaceholderName(item.name)
    }

private val decorationRun = Regex("""^([#=*\-_~|•★☆])\1{2,}""")

private fun isPlaceholderName(name: String?): Boolean {
    val trimmed = name?.trim().orEmpty()
    return trimmed.none { it.isLetterOrDigit() } || decorationRun.containsMatchIn(trimmed)
}
