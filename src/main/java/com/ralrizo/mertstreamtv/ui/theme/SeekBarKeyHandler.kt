/*
 * Key handler of the player controls' seek bar: Left and Right move the shown position ten
 * seconds back or forward, within 0 and the total (seekStartMs), seek the player there and keep
 * the controls shown. Other keys pass on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

internal class SeekBarKeyHandler(
    val exoPlayer: ExoPlayer,
    val scope: CoroutineScope,
    val controlsVisible: MutableState<Boolean>,
    val seekVisible: MutableState<Boolean>,
    val seekDirection: MutableState<Boolean>,
    val settingsVisible: MutableState<Boolean>,
    val isPlaying: MutableState<Boolean>,
    val isPlayingFlag: MutableState<Boolean>,
    val keyHeld: MutableState<Boolean>,
    val seekAnchor: MutableIntState,
    val seekStep: MutableLongState,
    val seekCount: MutableIntState,
    val lastKeyTimeMs: MutableLongState,
    val seekStartMs: MutableLongState,
    val seekPositionMs: MutableLongState,
    val durationMs: MutableLongState,
    val bufferedMs: MutableState<Long>,
    val hideJobMs: MutableLongState,
    val seekPendingMs: MutableState<Long>,
    val playbackRequested: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val playWhenReady: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        val step = when (event.key) {
            Key.DirectionLeft -> -10_000L
            Key.DirectionRight -> 10_000L
            else -> return false
        }
        seekControlsBy(exoPlayer, seekPositionMs, lastKeyTimeMs, step, seekStartMs.longValue)
        controlsVisible.value = true
        return true
    }
}

/**
 * The controls' seek by offsetMs (seek bar keys, rewind and forward clicks): the shown position
 * moves within 0 and total (no upper bound while total is unknown, 0), the player seeks there and
 * the time of the step is noted in lastKeyTimeMs.
 */
internal fun seekControlsBy(
    exoPlayer: ExoPlayer,
    seekPositionMs: MutableLongState,
    lastKeyTimeMs: MutableLongState,
    offsetMs: Long,
    total: Long
) {
    val target = (seekPositionMs.longValue + offsetMs).coerceIn(0L, if (total > 0L) total else Long.MAX_VALUE)
    exoPlayer.seekTo(target)
    seekPositionMs.longValue = target
    lastKeyTimeMs.longValue = System.currentTimeMillis()
}
