/*
 * Key handler that consumes a key-down D-pad Right by calling onRight. Every other key and every
 * key-up returns false, so Compose keeps passing those events on to other handlers, including the
 * default focus movement.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class SidebarRightKeyHandler(
    private val onRight: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKey = keyEvent.nativeKeyEvent
        return when {
            // Checking for key-down means one press calls onRight once, not once on down and again
            // on up.
            keyEvent.type != KeyEventType.KeyDown -> false
            nativeKey.keyCode == AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                onRight()
                true
            }
            else -> false
        }
    }
}
