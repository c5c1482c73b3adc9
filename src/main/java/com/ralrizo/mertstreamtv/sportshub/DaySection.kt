package com.ralrizo.mertstreamtv.sportshub

import java.time.LocalDate

/**
 * Groups guide items under a single calendar date for a day-by-day listing.
 */
data class DaySection(val date: LocalDate, val items: List<GuideItem>) {
    /** The day's list key. */
    val key: String get() = date.toString()
}
