/*
 * Holds one history entry: stream ID, name and optional logo.
 */
package com.ralrizo.mertstreamtv.radio

data class RadioHistoryItem(
    val streamId: Int,
    val name: String,
    val logo: String?
)
