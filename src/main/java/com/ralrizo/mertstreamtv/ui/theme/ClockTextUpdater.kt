/*
 * Every 15 seconds, publishes the clock time at which the current media will finish, formatted as
 * HH:mm. The value is null while the duration is not positive. The loop runs until its coroutine
 * is cancelled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

suspend fun updateClockText(
    player: ExoPlayer,
    clockTextState: MutableState<String?>
) {
    while (true) {
        val duration = player.duration
        val clockText =
            if (duration <= 0L || duration == -9223372036854775807L) {
                null
            } else {
                // Example: a duration of 3,600,000 and a position of 600,000 leave 3,000,000 ms,
                // so at 20:10 the text becomes 21:00. A position past the end is clamped to zero.
                val remaining = (duration - player.currentPosition).coerceAtLeast(0L)
                SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                )
                    .format(
                        Date(System.currentTimeMillis() + remaining)
                    )
            }
        clockTextState.value = clockText
        delay(15_000L)
    }
}
