/*
 * Optionally calls b() on the first-item FocusRequester after a 500 ms delay. It then rewrites the
 * shared time and date strings every second until its coroutine is cancelled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal suspend fun runClockUpdates(
    shouldRequest: Boolean,
    firstItemFocusRequester: FocusRequester,
    timeState: androidx.compose.runtime.MutableState<String>,
    dateState: androidx.compose.runtime.MutableState<String>
) {
    if (shouldRequest) {
        kotlinx.coroutines.delay(500)
        // Any exception from b() is swallowed so that the clock loop still starts.
        try { firstItemFocusRequester.requestFocus() } catch (e: Exception) {}
    }
    // Formatters are rebuilt on every tick with the current default locale, so a locale change
    // shows up on the next tick. For example, the time reads 14:05 with HH:mm.
    while (true) {
        val now = Calendar.getInstance()
        timeState.value = SimpleDateFormat("HH:mm", Locale.getDefault()).format(now.time)
        dateState.value = SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(now.time)
        kotlinx.coroutines.delay(1000)
    }
}
