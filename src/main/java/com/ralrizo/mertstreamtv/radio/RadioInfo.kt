package com.ralrizo.mertstreamtv.radio

/**
 * Radio Information Model
 */
data class RadioInfo(
    val favicon: String?,
    val country: String?,
    val countryCode: String?,
    val tags: List<String>,
    val bitrate: Int,
    val codec: String?,
    val homepage: String?,
    val urlResolved: String?
)
