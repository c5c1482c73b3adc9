/*
 * Click of the player controls' forward button: the shown position goes ten seconds forward (not
 * past the total, seekStartMs, when known), the player seeks there and the tap is counted in
 * tapSeekCount.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

internal class ForwardClickAction(
    val scope: CoroutineScope,
    val seekAnchor: MutableIntState,
    val seekStep: MutableLongState,
    val tapSeekCount: MutableIntState,
    val exoPlayer: ExoPlayer,
    val lastKeyTimeMs: MutableLongState,
    val seekStartMs: MutableLongState,
    val seekPositionMs: MutableLongState,
    val durationMs: MutableLongState,
    val bufferedMs: MutableState<Long>,
    val hideJobMs: MutableLongState,
    val seekPendingMs: MutableState<Long>,
    val playbackRequested: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        seekControlsBy(exoPlayer, seekPositionMs, lastKeyTimeMs, 10_000L, seekStartMs.longValue)
        tapSeekCount.intValue++
    }
}
