/*
 * Key listener for a confirm control: on key-down, D-pad up and D-pad right move focus to the
 * supplied requesters, and center or Enter calls onConfirm.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class ConfirmKeyHandler(private val onConfirm: () -> Unit, private val upFocusRequester: FocusRequester, private val rightFocusRequester: FocusRequester) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        var handled = false
        // Only key-down is acted on, so key-up events and all other keys fall through with false.
        if (event.type == KeyEventType.KeyDown) {
            when (keyEvent.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                    upFocusRequester.requestFocusSafely()
                    handled = true
                }
                android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    rightFocusRequester.requestFocusSafely()
                    handled = true
                }
                android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                    onConfirm()
                    handled = true
                }
            }
        }
        // True consumes the event so Compose stops propagating it; false lets default handling,
        // such as D-pad down or left focus movement, go ahead.
        return handled
    }
}
