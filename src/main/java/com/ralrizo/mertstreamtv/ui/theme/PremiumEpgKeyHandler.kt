/*
 * Key handler that examines only key-down presses of D-pad center or Enter; for every other event
 * it returns false, leaving the event unconsumed for other handlers.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class PremiumEpgKeyHandler : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // run exposes the native event's keyCode directly.
        return event.nativeKeyEvent.run {
            if (event.type == KeyEventType.KeyDown) {
                val enter = keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == android.view.KeyEvent.KEYCODE_ENTER
                if (enter) {
                    return true
                }
            }
            false
        }
    }
}
