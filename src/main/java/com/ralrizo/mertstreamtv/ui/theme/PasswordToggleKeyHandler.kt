/*
 * A key listener that flips the shared passwordVisible flag when D-pad center or Enter goes down,
 * returning true to consume the event. Every other key or event type passes through with false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class PasswordToggleKeyHandler(
    private val passwordVisible: androidx.compose.runtime.MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        val keyCode = native.keyCode
        // Matching only KeyDown keeps one press from toggling twice, which would return the flag
        // to where it started.
        return if (event.type == KeyEventType.KeyDown && (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            passwordVisible.value = !passwordVisible.value
            true
        } else {
            false
        }
    }
}
