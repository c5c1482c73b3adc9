package com.ralrizo.mertstreamtv.home

/**
 * "Sıradaki bölüm" satırı için dizi ve bölüm bilgisi.
 */
data class NextEpisodeItem(
    val seriesId: String,
    val seriesName: String,
    val poster: String,
    val season: Int,
    val episodeNum: Int,
    val categoryId: String?,
)
