/*
 * Polls the player every 500 ms and, while playing is true, copies position and duration into
 * Compose state, reports progress through a throttled callback and refreshes the video info
 * states. It loops until its coroutine is cancelled at the delay.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

suspend fun videoProgressLoop(
    player: ExoPlayer,
    onProgress: (Long, Long) -> Unit,
    playingState: MutableState<Boolean>,
    savedPositionState: MutableLongState,
    positionState: MutableLongState,
    durationState: MutableLongState,
    bufferState: MutableState<String>,
    progressState: MutableFloatState,
    controlsState: MutableState<String>,
    visibleState: MutableState<String>,
    qualityState: MutableIntState
) {
    // Zero makes the first playing tick report at once, since the wall clock is far past 5
    // seconds.
    var lastSave = 0L
    while (true) {
        if (playingState.value) {
            val pos = player.currentPosition
            val dur = player.duration
            // Position is mirrored only while the saved position is negative.
            if (savedPositionState.longValue < 0) positionState.longValue = pos
            // Süre bilinmiyorsa (negatif) 0'a sabitlenir.
            durationState.longValue = if (dur < 0) 0 else dur
            val now = System.currentTimeMillis()
            // İlerleme bildirimi en fazla 5 sn'de bir yapılır.
            if (now - lastSave >= 5_000) {
                // Receives the raw duration, which may still be negative.
                onProgress(pos, dur)
                lastSave = now
            }
            updateVideoInfo(bufferState, progressState, controlsState, visibleState, qualityState, player)
        }
        delay(500)
    }
}
