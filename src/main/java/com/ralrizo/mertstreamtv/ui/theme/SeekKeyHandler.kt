/*
 * Routes D-pad center and Enter key events: each press goes to onSelectKeyDown and each release to
 * onSelectKeyUp, along with the player, the coroutine scope and the shared Compose states the
 * handler was built with. The handler keeps no state of its own; every field exists only to be
 * forwarded. The two calls receive different subsets, and keyUpState goes only to the release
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
    private val onSeing: CoroutineScope,
    private val managedEndAt: MutableState<Boolean>,
    private val didPlayFail: MutableIntState,
    private val lastSeekTime: MutableLongState,
    private val currentTime: MutableIntState,
    private val player: ExoPlayer,
    private val isPlaying: MutableLongState,
    private val duration: MutableLongState,
    private val currentTimeState: MutableLongState,
    private val lastTapTime: MutableLongState,
    private val seekFrameCount: MutableState<Boolean>,
    private val seekBackIncrement: MutableLongState,
    private val showSpeedControls: MutableState<Any?>,
    private val showQualityControls: MutableState<Any?>,
    private val showSubtitlesControls: MutableState<Any?>,
    private val showAudioTrackControls: MutableState<Any?>,
    private val currentMenuType: MutableState<Any?>,
    private val lastFrameTime: MutableState<Any?>,
    private val playlistIndex: MutableState<Any?>,
    private val tempEnd: MutableState<Any?>,
    private val keyUpState: MutableState<Any?>
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent: KeyEvent = event
        val nativeKeyEvent: android.view.KeyEvent = keyEvent.nativeKeyEvent
        // D-pad center or enter
        return if ((nativeKeyEvent.keyCode == 23 || nativeKeyEvent.keyCode == 66)) {
            val type: KeyEventType = keyEvent.type
            if (type == KeyEventType.KeyDown) {
                // Android repeats KeyDown while the key is held, so this call runs again for each
                // repeat. The final argument here is false.
                onSelectKeyDown(
                    onSeing,
                    managedEndAt,
                    didPlayFail,
                    lastSeekTime,
                    currentTime,
                    player,
                    isPlaying,
                    duration,
                    currentTimeState,
                    lastTapTime,
                    seekFrameCount,
                    seekBackIncrement,
                    showSpeedControls,
                    showQualityControls,
                    showSubtitlesControls,
                    showAudioTrackControls,
                    currentMenuType,
                    lastFrameTime,
                    playlistIndex,
                    tempEnd,
                    false
                )
                true
            } else if (type == KeyEventType.KeyUp) {
                // Arguments are positional and follow onSelectKeyUp's parameter order, not the
                // field order: keyUpState comes fourth and currentTime last.
                onSelectKeyUp(
                    onSeing,
                    managedEndAt,
                    lastSeekTime,
                    keyUpState,
                    playlistIndex,
                    tempEnd,
                    didPlayFail,
                    currentTime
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
