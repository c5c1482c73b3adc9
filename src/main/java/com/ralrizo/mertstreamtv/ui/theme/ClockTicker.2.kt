/*
 * Rewrites two Compose state strings with the current time and date every second until the calling
 * coroutine is cancelled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Updates the time and date strings once per second.
 * Runs in a LaunchedEffect of the rich home screen.
 *
 * @param timeState  receives the formatted "HH:mm" string
 * @param dateState  receives the formatted "dd MMMM yyyy, EEEE" string
 */
internal suspend fun clockTicker(
    timeState: androidx.compose.runtime.MutableState<String>,
    dateState: androidx.compose.runtime.MutableState<String>
) {
    // Formatters and the default locale are fixed once per call and reused on every tick.
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    val dateFormat = SimpleDateFormat("dd MMMM yyyy, EEEE", Locale.getDefault())
    while (true) {
        val now = Calendar.getInstance().time
        timeState.value = timeFormat.format(now)
        dateState.value = dateFormat.format(now)
        // The wait is not aligned to second boundaries, so a new minute can appear up to a second
        // late; cancellation ends the loop here.
        delay(1000)
    }
}
