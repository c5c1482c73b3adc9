package com.ralrizo.mertstreamtv.utils

// Server URL, credentials and optional label of an account whose VOD/series are indexed
data class VodSeriesTarget(
    val url: String,
    val user: String,
    val password: String,
    val label: String?
)
