/*
 * Sets up a pointer gesture loop that gives every gesture to one PointerDragBlock built from the
 * shared player and UI states, but only once the media duration is known. All reading and writing
 * of those states happens inside that block, so this function only checks the duration and wires
 * the states in.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

suspend fun PointerInputScope.pointerSeekGesture(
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
) {
    // Gestures are only handled once the media has a known duration
    if (duration.longValue > 0L) {
        // The duration is checked only once, when this suspend function starts. If it is zero or
        // less at that point, the function returns and reads no gestures. Otherwise forEachGesture
        // runs the same block instance for every gesture until this coroutine is cancelled.
        forEachGesture(
            PointerDragBlock(
                duration = duration,
                position = position,
                buffered = buffered,
                seekPosition = seekPosition,
                isSeeking = isSeeking,
                lastTapTime = lastTapTime,
                controlsVisible = controlsVisible,
                isPlaying = isPlaying,
                focusedIndex = focusedIndex,
                selectedIndex = selectedIndex,
                lastKeyTime = lastKeyTime,
                player = player,
                scope = scope
            )
        )
    }
}
