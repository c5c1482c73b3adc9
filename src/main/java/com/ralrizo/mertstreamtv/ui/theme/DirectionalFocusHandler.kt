/*
 * Key handler that, on key-down, moves focus to rightRequester for code 22 and to upRequester for
 * code 19, consuming both; other codes and key-up events return false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class DirectionalFocusHandler(
    private val rightRequester: FocusRequester,
    private val upRequester: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        if (keyEvent.type == KeyEventType.KeyDown) {
            if (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
                // A failed focus request is caught and ignored, but the key is still reported as
                // handled.
                runCatching { rightRequester.requestFocus() }
                return true
            }
            if (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
                runCatching { upRequester.requestFocus() }
                return true
            }
        }
        return false
    }
}
