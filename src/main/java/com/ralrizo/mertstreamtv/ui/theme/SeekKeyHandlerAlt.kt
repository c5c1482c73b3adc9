/*
 * Handles D-pad center and Enter events by sending presses to onSelectKeyDown with true as the
 * final argument and releases to onSelectKeyUp. It forwards the player, the scope and the shared
 * states given to its constructor. No field is read for its own logic; each is only passed on. The
 * release path receives a smaller set of states that includes isLoading. Both presses and
 * releases of these keys are consumed.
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

internal class SeekKeyHandlerAlt(
    private val scope: CoroutineScope,
    private val keyHeld: MutableState<Boolean>,
    private val seekAnchor: MutableIntState,
    private val seekStep: MutableLongState,
    private val seekCount: MutableIntState,
    private val player: ExoPlayer,
    private val lastKeyTimeMs: MutableLongState,
    private val seekStartMs: MutableLongState,
    private val seekPositionMs: MutableLongState,
    private val durationMs: MutableLongState,
    private val bufferedMs: MutableState<Boolean>,
    private val hideJobMs: MutableLongState,
    private val controlsVisible: MutableState<Any?>,
    private val seekVisible: MutableState<Any?>,
    private val seekDirection: MutableState<Any?>,
    private val settingsVisible: MutableState<Any?>,
    private val isPlaying: MutableState<Any?>,
    private val isPlayingFlag: MutableState<Any?>,
    private val seekPendingMs: MutableState<Any?>,
    private val playbackRequested: MutableState<Any?>,
    private val isLoading: MutableState<Any?>
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent: KeyEvent = event
        val nativeKeyEvent: android.view.KeyEvent = keyEvent.nativeKeyEvent
        // D-pad center or enter
        return if ((nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            val type: KeyEventType = keyEvent.type
            if (type == KeyEventType.KeyDown) {
                // Held keys produce repeated KeyDown events, and each repeat calls this again. The
                // last argument passed here is true.
                onSelectKeyDown(
                    scope,
                    keyHeld,
                    seekAnchor,
                    seekStep,
                    seekCount,
                    player,
                    lastKeyTimeMs,
                    seekStartMs,
                    seekPositionMs,
                    durationMs,
                    bufferedMs,
                    hideJobMs,
                    controlsVisible,
                    seekVisible,
                    seekDirection,
                    settingsVisible,
                    isPlaying,
                    isPlayingFlag,
                    seekPendingMs,
                    playbackRequested,
                    true
                )
                true
            } else if (type == KeyEventType.KeyUp) {
                // These positional arguments must match onSelectKeyUp's parameter list, which
                // orders them differently from the fields: isLoading comes fourth and seekCount
                // last.
                onSelectKeyUp(
                    scope,
                    keyHeld,
                    seekStep,
                    isLoading,
                    seekPendingMs,
                    playbackRequested,
                    seekAnchor,
                    seekCount
                )
                true
            } else {
                // Any key event type besides KeyDown and KeyUp is not consumed.
                false
            }
        } else {
            // Keys other than center and Enter are returned unconsumed for other handlers.
            false
        }
    }
}
