/*
 * Turns remote-control key events on the video player screen into player calls and changes to
 * shared UI state, and returns true when it consumes an event. A key-down goes through a fixed
 * order of checks: error and buffering, an open menu, D-pad down, media keys, Back, left and right
 * seeking, Center or Enter, then any other key. The MutableState fields belong to the caller and
 * are read by the composition, so every write here shows up in the UI. D-pad down spans both
 * key-down and key-up, which share hideJobState and isHolding.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.ui.theme.PlayerSubMenu
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements the function type directly, so an instance can be passed wherever a (KeyEvent) ->
 * Boolean key listener is expected.
 */
internal class PlayerKeyEventHandler(
	private val speedFocus: FocusRequester,
	private val audioFocus: FocusRequester,
	private val subtitleFocus: FocusRequester,
	private val scope: CoroutineScope,
	private val player: ExoPlayer,
	private val onNext: (() -> Unit)?,
	private val onPrevious: (() -> Unit)?,
	private val errorMessage: MutableState<String?>,
	private val isBuffering: MutableState<Boolean>,
	private val isPanelVisible: MutableState<Boolean>,
	private val isSettingsVisible: MutableState<Boolean>,
	private val subMenu: MutableState<PlayerSubMenu>,
	private val menuAnchorState: MutableState<FocusRequester?>,
	private val menuOpenState: MutableState<String?>,
	private val menuSelectionState: MutableIntState,
	private val isControlsLocked: MutableState<Boolean>,
	private val isHolding: MutableState<Boolean>,
	private val hideJobState: MutableState<Job?>,
	private val context: Context,
	private val playbackState: State<Boolean>,
	private val isPlaying: MutableState<Boolean>,
	private val onExit: () -> Unit,
	private val seekDirection: MutableIntState,
	private val lastSeekTime: MutableLongState,
	private val seekStep: MutableIntState,
	private val positionState: MutableLongState,
	private val seekTargetState: MutableLongState,
	private val positionDisplay: MutableLongState,
	private val durationDisplay: MutableState<Job?>,
	private val lastUpdateTime: MutableLongState,
	private val seekLabelState: MutableState<String?>,
	private val seekIconState: MutableState<ImageVector?>,
	private val seekJobState: MutableState<Job?>,
	private val controlsVisibility: MutableState<Boolean>,
	private val controlsRevealed: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
	override fun invoke(event: KeyEvent): Boolean {
		val nativeEvent = event.nativeKeyEvent
		if (event.type == KeyEventType.KeyDown) {
			// While an error is shown or the player is buffering, every key-down returns false so
			// it reaches other handlers. Key-ups are not filtered here, so the D-pad down release
			// below still runs.
			if (errorMessage.value != null) return false
			if (isBuffering.value) return false
			val menuVisible = isPanelVisible.value ||
					isSettingsVisible.value ||
					subMenu.value != PlayerSubMenu.NONE
			// While any menu is open, only Back is handled. Every other key returns false so the
			// focused menu items can take it.
			if (menuVisible) {
				// Back closes one level at a time: an open submenu first, then the panel, then
				// settings. Back is always consumed while a menu is visible.
				if (nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_BACK) {
					if (subMenu.value == PlayerSubMenu.SPEED) {
						subMenu.value = PlayerSubMenu.NONE
						// The anchor, open flag and selection states are passed along with
						// speedFocus and the "speed" tag. The audio and subtitle branches below do
						// the same with their own pair.
						setFocusTarget(
							menuAnchorState,
							menuOpenState,
							menuSelectionState,
							speedFocus,
							"speed"
						)
						return true
					}
					if (subMenu.value == PlayerSubMenu.AUDIO) {
						subMenu.value = PlayerSubMenu.NONE
						setFocusTarget(
							menuAnchorState,
							menuOpenState,
							menuSelectionState,
							audioFocus,
							"audio"
						)
						return true
					}
					if (subMenu.value == PlayerSubMenu.SUBTITLE) {
						subMenu.value = PlayerSubMenu.NONE
						setFocusTarget(
							menuAnchorState,
							menuOpenState,
							menuSelectionState,
							subtitleFocus,
							"subtitle"
						)
						return true
					}
					if (isPanelVisible.value) {
						isPanelVisible.value = false
						return true
					}
					if (isSettingsVisible.value) {
						isSettingsVisible.value = false
						return true
					}
					return true
				}
				return false
			}

			val keyCode = nativeEvent.keyCode
			// Down is only handled when the controls are unlocked. When they are locked, it falls
			// through to the final check and goes unhandled.
			if (keyCode == AndroidKeyEvent.KEYCODE_DPAD_DOWN && !isControlsLocked.value) {
				if (isSettingsVisible.value) return false
				// Only the first event of a hold starts the job. Auto-repeat events are consumed
				// without restarting it, so one long press runs one runDownHoldAction.
				if (nativeEvent.repeatCount == 0) {
					isHolding.value = false
					// The previous hold job is cancelled before it is replaced, so at most one
					// runs at a time.
					hideJobState.value?.cancel()
					hideJobState.value = scope.launch {
						runDownHoldAction(
							context = context,
							isHolding = isHolding,
							playbackState = playbackState,
							isBuffering = isBuffering
						)
					}
				}
				return true
			}
			// This check comes before the lock test, so media keys still work while the controls
			// are locked.
			if (keyCode == AndroidKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
				keyCode == AndroidKeyEvent.KEYCODE_MEDIA_PLAY ||
				keyCode == AndroidKeyEvent.KEYCODE_MEDIA_PAUSE
			) {
				if (keyCode == AndroidKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
					// The toggle reads isPlaying, the UI copy of the play state, and does not
					// query the player.
					if (isPlaying.value) {
						player.pause()
					} else {
						player.play()
					}
				} else if (keyCode == AndroidKeyEvent.KEYCODE_MEDIA_PLAY) {
					player.play()
				} else {
					player.pause()
				}
				return true
			}
			if (keyCode == AndroidKeyEvent.KEYCODE_MEDIA_NEXT) {
				onNext?.invoke()
				return true
			}
			if (keyCode == AndroidKeyEvent.KEYCODE_MEDIA_PREVIOUS) {
				onPrevious?.invoke()
				return true
			}
			// When the controls are locked, Back only unlocks them. When they are unlocked, Back
			// leaves the player through releasePlayer.
			if (isControlsLocked.value) {
				if (keyCode == AndroidKeyEvent.KEYCODE_BACK) {
					isControlsLocked.value = false
					return true
				}
			} else {
				if (keyCode == AndroidKeyEvent.KEYCODE_BACK) {
					releasePlayer(onExit, player)
					return true
				}
			}
			if (keyCode == AndroidKeyEvent.KEYCODE_DPAD_LEFT) {
				if (!isControlsLocked.value) {
					val now = System.currentTimeMillis()
					// Repeated presses in the same direction within a second grow the shown step.
					seekStep.intValue =
						if (seekDirection.intValue == -1 && now - lastSeekTime.longValue <= 1000L) seekStep.intValue + 10 else 10
					seekDirection.intValue = -1
					lastSeekTime.longValue = now
					// Each press moves 10 s from the current position, whatever seekStep holds,
					// and stops at 0. The label therefore adds up the presses: two presses 600 ms
					// apart seek 20 s in total and show -10s, then -20s.
					val target = (getSeekPosition(player, positionState) - 10000L).coerceAtLeast(0L)
					queueSeek(
						scope,
						positionState,
						seekTargetState,
						positionDisplay,
						durationDisplay,
						player,
						lastUpdateTime,
						target
					)
					seekLabelState.value = "-${seekStep.intValue}s"
					seekIconState.value = Icons.Filled.Replay10
					// Cancelling the previous reset job keeps the label on screen while presses
					// keep coming. After 1 s with no press, the label and icon clear and the
					// direction goes back to 0, so the next press starts again at 10.
					seekJobState.value?.cancel()
					seekJobState.value = scope.launch {
						delay(1000L)
						seekLabelState.value = null
						seekIconState.value = null
						seekDirection.intValue = 0
					}
					return true
				}
				return false
			}
			if (keyCode == AndroidKeyEvent.KEYCODE_DPAD_RIGHT) {
				if (!isControlsLocked.value) {
					val now = System.currentTimeMillis()
					seekStep.intValue =
						if (seekDirection.intValue == 1 && now - lastSeekTime.longValue <= 1000L) seekStep.intValue + 10 else 10
					seekDirection.intValue = 1
					lastSeekTime.longValue = now
					// The target is capped at player.duration instead of 0. Step, label and reset
					// work the same as for left.
					val target = (getSeekPosition(player, positionState) + 10000L).let {
						if (player.duration == C.TIME_UNSET) it else it.coerceAtMost(player.duration)
					}
					queueSeek(
						scope,
						positionState,
						seekTargetState,
						positionDisplay,
						durationDisplay,
						player,
						lastUpdateTime,
						target
					)
					seekLabelState.value = "+${seekStep.intValue}s"
					seekIconState.value = Icons.Filled.Forward10
					seekJobState.value?.cancel()
					seekJobState.value = scope.launch {
						delay(1000L)
						seekLabelState.value = null
						seekIconState.value = null
						seekDirection.intValue = 0
					}
					return true
				}
				return false
			}
			// Center or Enter reveals the controls when they are unlocked and goes unhandled when
			// they are locked.
			if (keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
				keyCode == AndroidKeyEvent.KEYCODE_ENTER
			) {
				if (!isControlsLocked.value) {
					showControls(
						scope = scope,
						isSettingsVisible = isSettingsVisible,
						isControlsLocked = isControlsLocked,
						controlsVisibility = controlsVisibility,
						isPanelVisible = isPanelVisible,
						controlsRevealed = controlsRevealed,
						subMenu = subMenu
					)
					return true
				}
				return false
			}
			// Any other key reveals the controls when they are unlocked but still returns false,
			// so the key is also delivered to whatever has focus.
			if (!isControlsLocked.value) {
				showControls(
					scope = scope,
					isSettingsVisible = isSettingsVisible,
					isControlsLocked = isControlsLocked,
					controlsVisibility = controlsVisibility,
					isPanelVisible = isPanelVisible,
					controlsRevealed = controlsRevealed,
					subMenu = subMenu
				)
			}
			return false
		}
		// Releasing down cancels the hold job started on key-down. isHolding was cleared when the
		// press began, so the controls appear on release unless it became true in the meantime.
		// Nothing appears if the controls are locked or the player is buffering.
		if (event.type == KeyEventType.KeyUp && nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_DOWN) {
			hideJobState.value?.cancel()
			hideJobState.value = null
			if (!isHolding.value && !isControlsLocked.value && !isBuffering.value) {
				showControls(
					scope = scope,
					isSettingsVisible = isSettingsVisible,
					isControlsLocked = isControlsLocked,
					controlsVisibility = controlsVisibility,
					isPanelVisible = isPanelVisible,
					controlsRevealed = controlsRevealed,
					subMenu = subMenu
				)
			}
			return true
		}
		// Every other key-up goes unhandled.
		return false
	}
}

/**
 * The hold of D-pad down: once the key has been down for half a second while the video plays and
 * is not buffering, it counts as held (isHolding), so its release brings up no controls.
 */
private suspend fun runDownHoldAction(
	context: Context,
	isHolding: MutableState<Boolean>,
	playbackState: State<Boolean>,
	isBuffering: MutableState<Boolean>
) {
	delay(500L)
	if (playbackState.value && !isBuffering.value) isHolding.value = true
}

private var controlsHideJob: Job? = null

/**
 * Shows the controls unless they are locked (controlsRevealed marks that a key brought them up).
 * Four seconds later they hide again, unless the settings, the panel or a submenu is open by then.
 */
private fun showControls(
	scope: CoroutineScope,
	isSettingsVisible: MutableState<Boolean>,
	isControlsLocked: MutableState<Boolean>,
	controlsVisibility: MutableState<Boolean>,
	isPanelVisible: MutableState<Boolean>,
	controlsRevealed: MutableState<Boolean>,
	subMenu: MutableState<PlayerSubMenu>
) {
	if (isControlsLocked.value) return
	controlsVisibility.value = true
	controlsRevealed.value = true
	controlsHideJob?.cancel()
	controlsHideJob = scope.launch {
		delay(4000L)
		if (isSettingsVisible.value || isPanelVisible.value || subMenu.value != PlayerSubMenu.NONE) return@launch
		controlsVisibility.value = false
		controlsRevealed.value = false
	}
}
