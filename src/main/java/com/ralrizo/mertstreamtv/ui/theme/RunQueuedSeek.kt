/*
 * Debounces seeks: after 700 ms it applies whatever position is pending, with -1 meaning none. If
 * 5000 then 9000 are written within that window, only one seek to 9000 runs.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableLongState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

internal suspend fun runQueuedSeek(
    player: ExoPlayer,
    pendingSeek: MutableLongState,
    lastSeekTime: MutableLongState
) {
    delay(700L)
    val pending = pendingSeek.longValue
    if (pending >= 0L) {
        player.seekTo(pending)
        lastSeekTime.longValue = System.currentTimeMillis()
        pendingSeek.longValue = -1L
    }
}
