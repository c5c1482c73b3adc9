/*
 * Holds a streaming platform's id, name, two Long colour values, keywords and TMDB names.
 */
package com.ralrizo.mertstreamtv.home

data class StreamingPlatform(
    val id: String,
    val name: String,
    val color1: Long,
    val color2: Long,
    val keywords: List<String>,
    val tmdbNames: List<String>,
)
