package com.ralrizo.mertstreamtv.sportshub

import java.time.LocalDate

/**
 * One guide entry: a HubEvent with its sport key, league, live flag, start time in milliseconds
 * and date.
 */
data class GuideItem(
    val id: String,
    val event: HubEvent,
    val sportKey: String,
    val league: String,
    val live: Boolean,
    val startMillis: Long,
    val date: LocalDate,
    val oneSided: Boolean,
)
