package com.ralrizo.mertstreamtv.calendar

import com.ralrizo.mertstreamtv.model.RecentItem
import java.time.LocalDate

/** An episode of a favourite series that airs on [date]. */
data class CalendarEpisode(
    val favorite: RecentItem,
    val poster: String?,
    val season: Int,
    val episode: Int,
    val name: String,
    val date: LocalDate,
)
