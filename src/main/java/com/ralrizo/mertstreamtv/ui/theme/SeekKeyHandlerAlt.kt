/*
 * Handles D-pad center and Enter events by sending presses to onSelectKeyDown with true as the
 * final argument and releases to onSelectKeyUp. It forwards the player, the scope and the shared
 * states given to its constructor. No field is read for its own logic; each is only passed on. The
 * release path receives a smaller set of states that includes keyUpState. Both presses and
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
                // Held keys produce repeated KeyDown events, and each repeat calls this again. The
                // last argument passed here is true.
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
                    true
                )
                true
            } else if (type == KeyEventType.KeyUp) {
                // These positional arguments must match onSelectKeyUp's parameter list, which
                // orders them differently from the fields: keyUpState comes fourth and currentTime
                // last.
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
                // Any key event type besides KeyDown and KeyUp is not consumed.
                false
            }
        } else {
            // Keys other than center and Enter are returned unconsumed for other handlers.
            false
        }
    }
}
