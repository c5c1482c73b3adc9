/*
 * Key listener for a dismiss control: on key-down, D-pad up and D-pad left move focus to the
 * supplied requesters, and center or Enter calls onDismiss.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class DismissKeyHandler(private val onDismiss: () -> Unit, private val upFocusRequester: FocusRequester, private val leftFocusRequester: FocusRequester) : (KeyEvent) -> Boolean {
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
                android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                    leftFocusRequester.requestFocusSafely()
                    handled = true
                }
                android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                    onDismiss()
                    handled = true
                }
            }
        }
        // True consumes the event so parent handlers never see it; false leaves D-pad down, D-pad
        // right and others to default handling.
        return handled
    }
}
