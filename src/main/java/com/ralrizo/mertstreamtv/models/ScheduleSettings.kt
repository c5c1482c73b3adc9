package com.ralrizo.mertstreamtv.models

/** The time of day of the daily scheduled job. */
data class ScheduleSettings(val hour: Int, val minute: Int)
