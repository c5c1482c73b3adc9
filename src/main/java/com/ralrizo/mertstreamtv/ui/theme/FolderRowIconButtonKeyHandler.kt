/*
 * Turns D-pad center or Enter into a click for a folder row icon button. It reacts only on
 * key-down, so one press fires onClick once instead of firing again on key-up.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class FolderRowIconButtonKeyHandler(
    private val onClick: () -> Unit
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyDown) {
            val nativeKeyEvent = event.nativeKeyEvent
            if (nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
                 nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                onClick()
                return true
            }
        }
        // Returning false lets other keys and key-up events propagate to other handlers.
        return false
    }

}
