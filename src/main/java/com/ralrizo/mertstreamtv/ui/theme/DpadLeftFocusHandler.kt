/*
 * Key-event callback that moves focus to one requester when D-pad left goes down.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * Moves focus to [requester] on DPAD left.
 */
internal class DpadLeftFocusHandler(private val requester: FocusRequester) : Function1<KeyEvent, Boolean> {
    override operator fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        if (keyEvent.type == KeyEventType.KeyDown && nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
            // A failing focus request is swallowed, and the left press is still reported as
            // consumed so it does not travel further.
            runCatching { requester.requestFocus() }
            return true
        }
        return false
    }
}
