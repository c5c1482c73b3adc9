/*
 * Counts watch time for mature content only. Each second it adds one to today's counter in shared
 * preferences, and stops after calling onLimitReached once PrefsHelper reports the daily limit.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.PrefsHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

suspend fun trackKidsWatchTime(
    isMature: Boolean,
    context: Context,
    onLimitReached: () -> Unit
) {
    if (!isMature) return
    // Her saniye watchSeconds artar
    while (true) {
        delay(1000)
        // The key is rebuilt every tick, so counting moves to a new key after midnight.
        val date = SimpleDateFormat(
            "yyyy-MM-dd", Locale.US
        ).format(Date())
        val preferences = "kids_watch_seconds_$date"
        val scrollState = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        scrollState.edit().putLong(preferences, scrollState.getLong(preferences, 0) + 1).apply()
        if (PrefsHelper.isKidsDailyLimitReached(context)) {
            onLimitReached()
            break
        }
    }
}
