/*
 * Routes D-pad center and Enter key events: each press goes to onSelectKeyDown and each release to
 * onSelectKeyUp, along with the player, the coroutine scope and the shared Compose states the
 * handler was built with. The handler keeps no state of its own; every field exists only to be
 * forwarded. The two calls receive different subsets, and isLoading goes only to the release
 * path. Both key types are consumed, so no other handler sees select presses or releases.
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

internal class SeekKeyHandler(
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
                // Android repeats KeyDown while the key is held, so this call runs again for each
                // repeat. The final argument here is false.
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
                    false
                )
                true
            } else if (type == KeyEventType.KeyUp) {
                // Arguments are positional and follow onSelectKeyUp's parameter order, not the
                // field order: isLoading comes fourth and seekCount last.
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
                // Event types other than KeyDown and KeyUp are left unconsumed.
                false
            }
        } else {
            // All other keys fall through so that other handlers can react to them.
            false
        }
    }
}
