package com.ralrizo.mertstreamtv.model

/**
 * A watched, favourite or folder entry as the app stores it (Gson, in preferences). type is
 * "live", "vod" or "series"; accountId names the account the entry belongs to.
 */
data class RecentItem @JvmOverloads constructor(
    val id: String,
    val name: String,
    val poster: String,
    val type: String,
    val categoryId: String? = null,
    val customUrl: String? = null,
    val accountId: String? = null,
    /** The live channel's guide id, for the recent-channel dialog's playback. */
    val epgChannelId: String? = null,
) {
    /** A live channel's logo: the poster it was stored with. */
    val logoUrl: String get() = poster
}
