/*
 * Key listener that calls onClose on a key-down of code 23 or 66 and reports it consumed. Any
 * other key or a key-up returns false, so the event passes on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class CloseButtonKeyHandler(
    private val onClose: () -> Unit
) : Function1<KeyEvent, Boolean> {
    override operator fun invoke(keyEvent: KeyEvent): Boolean {
        val keyCode = keyEvent.nativeKeyEvent
        return when {
            keyEvent.type == KeyEventType.KeyDown && (keyCode.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || keyCode.keyCode == android.view.KeyEvent.KEYCODE_ENTER) -> {
                onClose()
                true
            }
            else -> false
        }
    }
}
