/*
 * Handles keys for a navigation button while the panel is expanded. Down moves focus to
 * previousIndex, or to nextIndex when the first is -1. Up always returns to the first requester,
 * and Enter or Center runs onClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class LiveEpgClassicNavKeyHandler(
    private val onClick: () -> Unit,
    private val focusRequesters: List<FocusRequester>,
    private val previousIndex: Int,
    private val nextIndex: Int,
    private val expandedState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // With the panel collapsed nothing is consumed, so keys reach other handlers.
        if (!readFlag(expandedState)) return false
        if (keyEvent.type != KeyEventType.KeyDown) return false
        return when (nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                // -1 marks a missing target; fall back to the second one
                when {
                    // When both indices are -1, no focus request is made but Down is still
                    // consumed, so focus stays on this button.
                    previousIndex != -1 -> requestFocusSafely(focusRequesters[previousIndex])
                    nextIndex != -1 -> requestFocusSafely(focusRequesters[nextIndex])
                }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                // Requester 0 is the Up target whatever this button's position, so focus jumps
                // straight to the top.
                requestFocusSafely(focusRequesters[0])
                true
            }
            android.view.KeyEvent.KEYCODE_ENTER,
            android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                onClick()
                true
            }
            else -> false
        }
    }
}
