/*
 * Writes the current HH:mm time in the default locale into timeState every second, until the
 * coroutine is cancelled at delay.
 */
package com.ralrizo.mertstreamtv.ui.theme

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.delay

internal suspend fun LiveEpgClockTicker(timeState: androidx.compose.runtime.MutableState<String>) {
    while (true) {
        timeState.value = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Calendar.getInstance().time)
        delay(1000L)
    }
}
