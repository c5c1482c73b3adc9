/*
 * Key handler for a folder card. On key-down, center or Enter triggers onClick and D-pad down
 * calls onNavigateDown, and both consume the event. Key-up events and other keys return false, so
 * they keep propagating.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class FolderItemCardKeyHandler(
    private val onClick: () -> Unit,
    private val onNavigateDown: () -> Unit
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        if (event.type == KeyEventType.KeyDown) {
            when (nativeEvent.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> { onClick(); return true }
                // Exceptions thrown by onNavigateDown are swallowed, and the key is still
                // consumed.
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> { runCatching { onNavigateDown() }; return true }
            }
        }
        return false
    }

}
