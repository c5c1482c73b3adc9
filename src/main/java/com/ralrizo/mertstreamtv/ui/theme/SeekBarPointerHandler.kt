/*
 * Gesture block of the player controls' seek bar: a tap seeks to the same fraction of the total
 * (seekStartMs) as the tap's x position is of the bar's width, and keeps the controls shown.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

internal fun SeekBarPointerHandler(
    seekStartMs: MutableLongState,
    seekPositionMs: MutableLongState,
    lastKeyTimeMs: MutableLongState,
    durationMs: MutableLongState,
    controlsVisible: MutableState<Boolean>,
    seekVisible: MutableState<Boolean>,
    seekDirection: MutableState<Boolean>,
    settingsVisible: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    isPlayingFlag: MutableState<Boolean>,
    bufferedMs: MutableState<Long>,
    exoPlayer: ExoPlayer,
    scope: CoroutineScope
): suspend PointerInputScope.() -> Unit = {
    detectTapGestures { offset ->
        if (size.width > 0 && seekStartMs.longValue > 0L) {
            val target = (seekStartMs.longValue * (offset.x / size.width).coerceIn(0f, 1f)).toLong()
            exoPlayer.seekTo(target)
            seekPositionMs.longValue = target
            lastKeyTimeMs.longValue = System.currentTimeMillis()
            controlsVisible.value = true
        }
    }
}
