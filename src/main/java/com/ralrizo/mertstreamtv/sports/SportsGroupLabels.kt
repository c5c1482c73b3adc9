package com.ralrizo.mertstreamtv.sports

/** Canlı / bugün / yarın grup etiketleri. */
data class SportsGroupLabels(
    val live: String,
    val today: String,
    val tomorrow: String
)
