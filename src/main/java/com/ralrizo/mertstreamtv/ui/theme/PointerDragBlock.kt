/*
 * The gesture block pointerSeekGesture runs for each gesture: a press shows the controls and starts
 * a seek at the pointer's x position across the bar, a drag moves that position, and once every
 * pointer is up the player seeks there and the seek ends.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

internal fun PointerDragBlock(
    duration: MutableLongState,
    position: MutableLongState,
    buffered: MutableLongState,
    seekPosition: MutableLongState,
    isSeeking: MutableState<Boolean>,
    lastTapTime: MutableState<Long>,
    controlsVisible: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    focusedIndex: MutableState<Any?>,
    selectedIndex: MutableState<Any?>,
    lastKeyTime: MutableState<Long>,
    player: ExoPlayer,
    scope: CoroutineScope
): suspend PointerInputScope.() -> Unit = {
    awaitPointerEventScope {
        val down = awaitFirstDown(requireUnconsumed = false)
        controlsVisible.value = true
        lastTapTime.value = System.currentTimeMillis()
        isSeeking.value = true
        val value = dragSeekPosition(down, duration, seekPosition)
        player.seekTo(value)
        position.longValue = value
        isSeeking.value = false
        lastKeyTime.value = System.currentTimeMillis()
    }
}
