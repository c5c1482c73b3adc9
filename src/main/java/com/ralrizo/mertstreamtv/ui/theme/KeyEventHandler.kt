/*
 * Handles keys on a favorite option. DPAD down (20) moves focus to the second requester. DPAD
 * center (23) or Enter (66) passes the item to addToFavorites, refreshes the shared set of
 * favorite live ids and clears the visible flag.
 *
 * The playback form (the second constructor) turns remote key events on the playback screen into
 * overlay and player actions. invoke picks a branch from the native Android key code and the
 * event type. Returning true marks the event as consumed, while false lets other handlers see it.
 * The seek keys hand the shared state holders to showControls, startAcceleratingSeek and
 * stopAcceleratingSeek, and the play-pause keys read isPlaying to decide which way to toggle.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.RecentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Key-event handler: DPAD down moves focus, center/enter toggles the favorite and closes. */
class KeyEventHandler : (KeyEvent) -> Boolean {
    private lateinit var context: Context
    private lateinit var recentItem: RecentItem
    private lateinit var focusRequesters: List<FocusRequester>
    private lateinit var favoritesState: MutableState<Set<String>>
    private lateinit var visibleState: MutableState<Boolean>

    constructor(
        context: Context,
        recentItem: RecentItem,
        focusRequesters: List<FocusRequester>,
        favoritesState: MutableState<Set<String>>,
        visibleState: MutableState<Boolean>
    ) {
        this.context = context
        this.recentItem = recentItem
        this.focusRequesters = focusRequesters
        this.favoritesState = favoritesState
        this.visibleState = visibleState
    }

    // The playback form. Most of these state holders are only passed on to the helper functions;
    // controlsVisible is also written here and isPlaying is read here. showControls is the hide
    // timer's job and seekForward the time it runs out; seekBackward and isPlayingFlag keep the
    // controls shown (the form of showControls the first commit's ControlsVisibilityCheck calls).
    // The seek takes the holders by name as the controls' OK-held seek does (seekAnchor the
    // direction, lastKeyTimeMs the step time, seekPositionMs the shown position, seekStep the
    // offset, seekVisible the seeking flag); its jobs and pending target are SelectSeekState's.
    private lateinit var player: ExoPlayer
    private lateinit var scope: CoroutineScope
    private lateinit var showControls: MutableState<Job?>
    private lateinit var controlsVisible: MutableState<Boolean>
    private lateinit var seekForward: MutableState<Long>
    private lateinit var seekBackward: MutableState<Boolean>
    private lateinit var isPlayingFlag: MutableState<Boolean>
    private lateinit var keyHeld: MutableState<Boolean>
    private lateinit var seekAnchor: MutableIntState
    private lateinit var seekStep: MutableLongState
    private lateinit var seekPositionMs: MutableLongState
    private lateinit var seekCount: MutableIntState
    private lateinit var lastKeyTimeMs: MutableLongState
    private lateinit var durationMs: MutableLongState
    private lateinit var bufferedMs: MutableLongState
    private lateinit var hideJobMs: MutableLongState
    private lateinit var seekPendingMs: MutableState<Long>
    private lateinit var seekStartMs: MutableLongState
    private lateinit var seekVisible: MutableState<Boolean>
    private lateinit var seekDirection: MutableState<Boolean>
    private lateinit var seekLabel: MutableState<String>
    private lateinit var isPlaying: MutableState<Boolean>

    internal constructor(
        player: ExoPlayer,
        scope: CoroutineScope,
        showControls: MutableState<Job?>,
        controlsVisible: MutableState<Boolean>,
        seekForward: MutableState<Long>,
        seekBackward: MutableState<Boolean>,
        isPlayingFlag: MutableState<Boolean>,
        keyHeld: MutableState<Boolean>,
        seekAnchor: MutableIntState,
        seekStep: MutableLongState,
        seekPositionMs: MutableLongState,
        seekCount: MutableIntState,
        lastKeyTimeMs: MutableLongState,
        durationMs: MutableLongState,
        bufferedMs: MutableLongState,
        hideJobMs: MutableLongState,
        seekPendingMs: MutableState<Long>,
        seekStartMs: MutableLongState,
        seekVisible: MutableState<Boolean>,
        seekDirection: MutableState<Boolean>,
        seekLabel: MutableState<String>,
        isPlaying: MutableState<Boolean>
    ) {
        this.player = player
        this.scope = scope
        this.showControls = showControls
        this.controlsVisible = controlsVisible
        this.seekForward = seekForward
        this.seekBackward = seekBackward
        this.isPlayingFlag = isPlayingFlag
        this.keyHeld = keyHeld
        this.seekAnchor = seekAnchor
        this.seekStep = seekStep
        this.seekPositionMs = seekPositionMs
        this.seekCount = seekCount
        this.lastKeyTimeMs = lastKeyTimeMs
        this.durationMs = durationMs
        this.bufferedMs = bufferedMs
        this.hideJobMs = hideJobMs
        this.seekPendingMs = seekPendingMs
        this.seekStartMs = seekStartMs
        this.seekVisible = seekVisible
        this.seekDirection = seekDirection
        this.seekLabel = seekLabel
        this.isPlaying = isPlaying
    }

    override fun invoke(event: KeyEvent): Boolean {
        if (::player.isInitialized) return invokePlayback(event)
        val nativeEvent = event.nativeKeyEvent
        // Only key-down is acted on, so the matching key-up reaches the final return and is not
        // consumed.
        if (event.type == KeyEventType.KeyDown) {
            return when (nativeEvent.keyCode) {
                // Returning true consumes the press, so default focus movement does not also run.
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                    requestFocusSafely(focusRequesters[1])
                    true
                }
                android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                    PrefsHelper.addToFavorites(context, recentItem)
                    // The set is rebuilt from stored favorites rather than patched. It keeps only
                    // the ids of type "live", so it matches storage whether this item was added or
                    // removed.
                    favoritesState.value = PrefsHelper.getFavorites(context)
                        .filter { it.type == "live" }
                        .map { it.id }
                        .toSet()
                    // The flag is cleared after storage and the set are updated, so the view
                    // closes on the new state.
                    visibleState.value = false
                    true
                }
                else -> false
            }
        }
        return false
    }

    private fun invokePlayback(event: KeyEvent): Boolean {
        val nativeEvent: android.view.KeyEvent = event.nativeKeyEvent
        when (nativeEvent.keyCode) {
            // Only the key-down hides the controls; the matching key-up returns false and is not
            // consumed.
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                if (event.type != KeyEventType.KeyDown) return false
                controlsVisible.value = false
                return true
            }

            // Left/right: a key press starts seeking, a key release stops it.
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                val eventType: KeyEventType = event.type
                // The controls are shown before the seek starts. The last argument is false here
                // and true in the other seek branch, and that is the only difference between the
                // two branches.
                if (eventType == KeyEventType.KeyDown) {
                    showControls(scope, showControls, controlsVisible, seekForward, seekBackward, isPlayingFlag, keyHeld)
                    startAcceleratingSeek(scope, SelectSeekState.seekJob, seekAnchor, lastKeyTimeMs, seekCount, player, SelectSeekState.queuedSeekTo, durationMs, seekPositionMs, SelectSeekState.lastSeekRequestTs, SelectSeekState.seekQueueJob, seekStep, SelectSeekState.isRewinding, SelectSeekState.isFastForwarding, seekCount, seekVisible, seekAnchor, SelectSeekState.seekTargetState, SelectSeekState.seekJob, SelectSeekState.seekJob, false)
                    return true
                }
                // The key-up stops what the key-down started; any other event type returns false.
                if (eventType == KeyEventType.KeyUp) {
                    stopAcceleratingSeek(scope, SelectSeekState.seekJob, SelectSeekState.lastSeekRequestTs, SelectSeekState.seekResetJob, SelectSeekState.isRewinding, SelectSeekState.isFastForwarding, seekAnchor, seekCount)
                    return true
                }
                return false
            }

            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val eventType: KeyEventType = event.type
                if (eventType == KeyEventType.KeyDown) {
                    showControls(scope, showControls, controlsVisible, seekForward, seekBackward, isPlayingFlag, keyHeld)
                    startAcceleratingSeek(scope, SelectSeekState.seekJob, seekAnchor, lastKeyTimeMs, seekCount, player, SelectSeekState.queuedSeekTo, durationMs, seekPositionMs, SelectSeekState.lastSeekRequestTs, SelectSeekState.seekQueueJob, seekStep, SelectSeekState.isRewinding, SelectSeekState.isFastForwarding, seekCount, seekVisible, seekAnchor, SelectSeekState.seekTargetState, SelectSeekState.seekJob, SelectSeekState.seekJob, true)
                    return true
                }
                if (eventType == KeyEventType.KeyUp) {
                    stopAcceleratingSeek(scope, SelectSeekState.seekJob, SelectSeekState.lastSeekRequestTs, SelectSeekState.seekResetJob, SelectSeekState.isRewinding, SelectSeekState.isFastForwarding, seekAnchor, seekCount)
                    return true
                }
                return false
            }

            // On key-down this branch shows the controls, then pauses if isPlaying is true and
            // plays otherwise, so each press flips playback. The key-up is not consumed.
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                if (event.type != KeyEventType.KeyDown) return false
                showControls(scope, showControls, controlsVisible, seekForward, seekBackward, isPlayingFlag, keyHeld)
                if (isPlaying.value) player.pause() else player.play()
                return true
            }

            else -> return false
        }
    }
}
