package com.ralrizo.mertstreamtv.sportshub

/**
 * Guide screen state; its defaults describe the first load, with no error and every list empty.
 */
data class GuideUi(
    val loading: Boolean = true,
    val error: Boolean = false,
    val leagues: List<LeagueChip> = emptyList(),
    val live: List<GuideItem> = emptyList(),
    val days: List<DaySection> = emptyList(),
)
