/*
 * Key listener that consumes the D-pad right key-down by moving focus to a fixed requester. Every
 * other key is left for other handlers.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/** Moves focus to [requester] when D-pad right is pressed. */
private class FocusRightKeyHandler(
    private val requester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up events are not consumed, so other handlers still receive them.
        if (event.type != KeyEventType.KeyDown) {
            return false
        }
        if (event.nativeKeyEvent.keyCode != android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false
        }
        // If the focus request throws, the error is dropped and the event still counts as handled.
        runCatching { requester.requestFocus() }
        return true
    }
}
