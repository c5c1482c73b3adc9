package com.ralrizo.mertstreamtv.epg

/** A programme the user asked to be reminded of; the alarm fires at [startMillis]. */
data class EpgReminderEntry(
    val channelId: String,
    val startMillis: Long,
    val endMillis: Long,
    val title: String,
    val channelName: String,
)
