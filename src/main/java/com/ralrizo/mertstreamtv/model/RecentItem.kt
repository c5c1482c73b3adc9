package com.ralrizo.mertstreamtv.model

/**
 * A watched, favourite or folder entry as the app stores it (Gson, in preferences). type is
 * "live", "vod" or "series"; accountId names the account the entry belongs to.
 */
data class RecentItem(
    val id: String,
    val name: String,
    val poster: String,
    val type: String,
    val categoryId: String? = null,
    val customUrl: String? = null,
    val accountId: String? = null,
)
