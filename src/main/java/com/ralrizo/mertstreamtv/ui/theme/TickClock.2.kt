/*
 * Keeps a Compose text state set to the current HH:mm time, refreshing it every 30 seconds until
 * the calling coroutine is cancelled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal suspend fun tickClock(timeText: MutableState<String>) {
    while (true) {
        timeText.value = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        // Because of the 30 s wait, a new minute can appear up to 30 s late.
        delay(30_000L)
    }
}
