/*
 * Writes the current time into a Compose string state once a second, looping until its coroutine
 * is cancelled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.delay

private suspend fun tickClock(timeState: MutableState<String>) {
    while (true) {
        val now = Calendar.getInstance()
        timeState.value =
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(now.time)
        delay(1000)
    }
}
