/*
 * Invokes onConfirm when D-pad center or Enter goes down and returns true so the event is
 * consumed; nothing else is handled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class PremiumIconButtonKeyHandler(
    private val onConfirm: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // Only KeyDown is checked, so the matching key-up returns false and passes on like every
        // other key or event type.
        return when (keyEvent.type) {
            KeyEventType.KeyDown -> {
                when (nativeKeyEvent.keyCode) {
                    android.view.KeyEvent.KEYCODE_DPAD_CENTER,
                    android.view.KeyEvent.KEYCODE_ENTER -> {
                        onConfirm()
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
}
