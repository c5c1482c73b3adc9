/*
 * Maps a Compose key event to a confirm action: only a key-down of D-pad center or Enter calls
 * onConfirm and returns true to consume it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class MultiScreenOptionCardKeyHandler(
    private val onConfirm: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // Key-up and any other key return false, so only key-down triggers onConfirm and the
        // key-up is left to other handlers.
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
