/*
 * Handles key events for one menu option at position index, moving focus to the neighbouring entry
 * in focusRequesters.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// Moves focus along the option row on D-pad left/right, wrapping around at both ends.
internal class BoundaryKeyHandler(
    private val index: Int,
    private val focusRequesters: List<FocusRequester>,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val nativeKeyEvent = event.nativeKeyEvent
        // Key-up and other event types return false, so they pass on to other handlers.
        if (event.type != KeyEventType.KeyDown) return false
        return when (nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                // With four requesters, left from index 0 goes to 3 and right from 3 goes to 0.
                // runCatching swallows any failure of requestFocus, so both arrows always return
                // true and consume the event.
                val prevIndex = if (index == 0) focusRequesters.lastIndex else index - 1
                runCatching { focusRequesters[prevIndex].requestFocus() }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val nextIndex = if (index == focusRequesters.lastIndex) 0 else index + 1
                runCatching { focusRequesters[nextIndex].requestFocus() }
                true
            }
            else -> false
        }
    }
}
