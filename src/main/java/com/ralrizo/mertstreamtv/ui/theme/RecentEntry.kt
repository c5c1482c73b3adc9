/*
 * Immutable value pairing a live stream with its category and a millisecond added-time.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

/**
 * Equality compares all three fields, including the time.
 */
data class RecentEntry(
    val stream: LiveStream,
    val category: Category,
    val addedMillis: Long
)
