/*
 * Loops forever, writing the current time as HH:mm in the default locale into timeText once per
 * second. It stops only when the calling coroutine is cancelled, because delay suspends
 * cancellably.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Infinite clock ticker coroutine, updating every second.
 *
 * @param timeText Mutable holder for the formatted time string.
 */
private suspend fun tickClock(timeText: MutableState<String>) {
    while (true) {
        // A new formatter is created on every tick, so a locale change is picked up by the next
        // update.
        timeText.value = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        delay(1000L)
    }
}
