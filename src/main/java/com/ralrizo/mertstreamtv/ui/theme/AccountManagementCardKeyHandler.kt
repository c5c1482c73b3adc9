/*
 * Treats a key-down of DPAD center or Enter as activation, calls onActivate and returns true to
 * consume the event. Key-up events and every other key return false, so they keep propagating to
 * other handlers.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class AccountManagementCardKeyHandler(
    private val onActivate: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        // DPAD_CENTER (23) or ENTER (66) on key down
        if (event.type == KeyEventType.KeyDown && (nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            onActivate()
            return true
        }
        return false
    }
}
