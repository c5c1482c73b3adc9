/*
 * Turns remote key events on the playback screen into overlay and player actions, and serves as a
 * (KeyEvent) -> Boolean handler. invoke picks a branch from the native Android key code and the
 * event type. Returning true marks the event as consumed, while false lets other handlers see it.
 * The seek keys hand the shared state holders to showControls, startAcceleratingSeek and
 * stopAcceleratingSeek, and the play-pause keys read isPlaying to decide which way to toggle.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

/**
 * Most of these state holders are only passed on to the helper functions; controlsVisible is also
 * written here and isPlaying is read here.
 */
internal class KeyEventHandler(
    private val player: ExoPlayer,
    private val scope: CoroutineScope,
    private val showControls: MutableState<Boolean>,
    private val controlsVisible: MutableState<Boolean>,
    private val seekForward: MutableState<Boolean>,
    private val seekBackward: MutableState<Boolean>,
    private val isPlayingFlag: MutableState<Boolean>,
    private val keyHeld: MutableState<Boolean>,
    private val seekAnchor: MutableState<Float>,
    private val seekStep: MutableIntState,
    private val seekPositionMs: MutableLongState,
    private val seekCount: MutableIntState,
    private val lastKeyTimeMs: MutableLongState,
    private val durationMs: MutableLongState,
    private val bufferedMs: MutableLongState,
    private val hideJobMs: MutableLongState,
    private val seekPendingMs: MutableState<Long>,
    private val seekStartMs: MutableLongState,
    private val seekVisible: MutableState<Boolean>,
    private val seekDirection: MutableState<Int>,
    private val seekLabel: MutableState<String>,
    private val isPlaying: MutableState<Boolean>,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent: android.view.KeyEvent = event.nativeKeyEvent
        when (nativeEvent.keyCode) {
            // Only the key-down hides the controls; the matching key-up returns false and is not
            // consumed.
            19 -> {
                if (event.type != KeyEventType.KeyDown) return false
                controlsVisible.value = false
                return true
            }

            // Left/right: a key press starts seeking, a key release stops it.
            21 -> {
                val eventType: KeyEventType = event.type
                // The controls are shown before the seek starts. The last argument is false here
                // and true in the other seek branch, and that is the only difference between the
                // two branches.
                if (eventType == KeyEventType.KeyDown) {
                    showControls(scope, showControls, controlsVisible, seekForward, seekBackward, isPlayingFlag, keyHeld)
                    startAcceleratingSeek(scope, seekAnchor, seekStep, seekPositionMs, seekCount, player, lastKeyTimeMs, durationMs, bufferedMs, hideJobMs, seekPendingMs, seekStartMs, showControls, controlsVisible, seekForward, seekBackward, isPlayingFlag, keyHeld, seekVisible, seekDirection, false)
                    return true
                }
                // The key-up stops what the key-down started; any other event type returns false.
                if (eventType == KeyEventType.KeyUp) {
                    stopAcceleratingSeek(scope, seekAnchor, seekPositionMs, seekLabel, seekVisible, seekDirection, seekStep, seekCount)
                    return true
                }
                return false
            }

            22 -> {
                val eventType: KeyEventType = event.type
                if (eventType == KeyEventType.KeyDown) {
                    showControls(scope, showControls, controlsVisible, seekForward, seekBackward, isPlayingFlag, keyHeld)
                    startAcceleratingSeek(scope, seekAnchor, seekStep, seekPositionMs, seekCount, player, lastKeyTimeMs, durationMs, bufferedMs, hideJobMs, seekPendingMs, seekStartMs, showControls, controlsVisible, seekForward, seekBackward, isPlayingFlag, keyHeld, seekVisible, seekDirection, true)
                    return true
                }
                if (eventType == KeyEventType.KeyUp) {
                    stopAcceleratingSeek(scope, seekAnchor, seekPositionMs, seekLabel, seekVisible, seekDirection, seekStep, seekCount)
                    return true
                }
                return false
            }

            // On key-down this branch shows the controls, then pauses if isPlaying is true and
            // plays otherwise, so each press flips playback. The key-up is not consumed.
            23, 66 -> {
                if (event.type != KeyEventType.KeyDown) return false
                showControls(scope, showControls, controlsVisible, seekForward, seekBackward, isPlayingFlag, keyHeld)
                if (isPlaying.value) player.pause() else player.play()
                return true
            }

            else -> return false
        }
    }
}
