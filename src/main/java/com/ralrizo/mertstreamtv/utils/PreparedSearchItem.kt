package com.ralrizo.mertstreamtv.utils

import com.ralrizo.mertstreamtv.model.LiveStream

/**
 * A search result item with pre-normalized fields.
 *
 * For multi-account search, includes the source account credentials.
 */
data class PreparedSearchItem(
    val stream: LiveStream,
    val type: String,
    val categoryName: String,
    val cleanName: String,
    val castLower: String,
    // Multi-account source info
    val accountName: String? = null,
    val accountUrl: String? = null,
    val accountUser: String? = null,
    val accountPass: String? = null,
    // UI flags
    val isAccountHeader: Boolean = false
)
