/*
 * Maps D-pad presses to inline rewind actions and returns whether the key was consumed, so
 * unhandled keys fall through to other handlers. Left and right seek by an accelerated step from
 * calculateAcceleration, clamp the result to the rewind window, and switch on inline rewind mode.
 * Up and right move focus to playback or end the rewind, depending on readiness. Centre or enter
 * commits the current target.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

fun inlineRewindKeyHandler(
    event: KeyEvent,
    onSeek: (Long) -> Unit,
    targetInlineRewindPosition: Long,
    rewindStartPosition: Long,
    rewindEndPosition: Long,
    isReadyInline: Boolean,
    onInlineRewindStartChange: (Long) -> Unit,
    onInlineRewindEndChange: () -> Unit,
    rewindThumbPosition: MutableState<Long>,
    rewindConsecutiveClicks: MutableState<Long>,
    lastRewindClickTime: MutableState<Long>,
    isInlineRewindMode: MutableState<Boolean>,
    rewindPlaybackFocusRequester: FocusRequester
): Boolean {
    val keyEvent = event.nativeKeyEvent
    // Only key-down events act; key-up returns false and passes on untouched.
    if (event.type != KeyEventType.KeyDown) return false

    when (keyEvent.keyCode) {
        android.view.KeyEvent.KEYCODE_DPAD_UP -> {
            if (!isReadyInline) {
                // Any exception from requestFocus is ignored, and the key still counts as handled.
                try { rewindPlaybackFocusRequester.requestFocus() } catch (e: Throwable) { }
            } else {
                onInlineRewindEndChange()
            }
        }
        android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
            val acc = calculateAcceleration(rewindThumbPosition, rewindConsecutiveClicks, lastRewindClickTime, -1)
            isInlineRewindMode.value = true
            // The result is clamped at the window start. For example, with start 1000, target 1500
            // and a step of 800, the seek goes to 1000 rather than 700.
            onSeek(maxOf(rewindStartPosition, targetInlineRewindPosition - acc))
        }
        android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
            // When ready, focus moves to playback instead of seeking forward
            if (isReadyInline) {
                try { rewindPlaybackFocusRequester.requestFocus() } catch (e: Throwable) { }
            } else {
                val acc = calculateAcceleration(rewindThumbPosition, rewindConsecutiveClicks, lastRewindClickTime, 1)
                isInlineRewindMode.value = true
                // The result is clamped at the window end. For example, with end 5000, target 4600
                // and a step of 800, the seek goes to 5000.
                onSeek(minOf(rewindEndPosition, targetInlineRewindPosition + acc))
            }
        }
        // The current target is passed as the new rewind start.
        android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> { onInlineRewindStartChange(targetInlineRewindPosition) }
        else -> return false
    }

    return true
}
