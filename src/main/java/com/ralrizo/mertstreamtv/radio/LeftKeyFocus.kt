/*
 * Moves focus to the given requester when D-pad left is pressed and consumes that key. Other keys,
 * key-up events and a focus request that throws all return false, so the event goes on to normal
 * focus handling.
 */
package com.ralrizo.mertstreamtv.radio

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type

class LeftKeyFocus(
    private val requester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        event.type == KeyEventType.KeyDown &&
            event.key.nativeKeyCode == NativeKeyEvent.KEYCODE_DPAD_LEFT &&
            runCatching { requester.requestFocus() }.isSuccess
}
