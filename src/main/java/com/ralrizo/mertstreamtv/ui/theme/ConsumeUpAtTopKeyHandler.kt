/*
 * Key predicate for Compose key modifiers: it returns true, consuming the event, for every D-pad
 * Up key-down, repeats included; key-ups and other keys pass on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal object ConsumeUpAtTopKeyHandler : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Sadece DPAD_UP keyDown'da tetikle
        return keyEvent.type == KeyEventType.KeyDown &&
            keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP
    }
}
