package com.ralrizo.mertstreamtv.utils

// Server URL, credentials and optional label of an account whose VOD/series are indexed
data class VodSeriesTarget(
    val u: String,
    val usr: String,
    val p: String,
    val label: String?
)
