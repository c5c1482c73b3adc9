/*
 * Holds one station's ID, display and raw names, optional logo, category and stream URL.
 */
package com.ralrizo.mertstreamtv.radio

data class RadioStation(
    val streamId: Int,
    val name: String,
    val rawName: String?,
    val logo: String?,
    val categoryName: String,
    val url: String,
)
