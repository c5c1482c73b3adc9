/*
 * Key listener for a preview key hook that moves focus to the requester it was given.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * Moves focus to [focusRequester] when D-pad down is pressed.
 */
internal class CustomFoldersDashboardScreen24KeyHandler(
    private val focusRequester: FocusRequester
) : (KeyEvent) -> Boolean {
    /**
     * Consumes only the key-down of keyCode 20; the matching key-up and every other key return
     * false and pass on to the focused element.
     */
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        if (keyEvent.type == KeyEventType.KeyDown && native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
            // A failing focus request is ignored here, but the key is still reported as handled.
            runCatching {
                focusRequester.requestFocus()
            }
            return true
        }
        return false
    }
}
