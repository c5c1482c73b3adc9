/*
 * Turns a key-down of D-pad center or Enter into a call to onClick and consumes the event. Key-up
 * events and other keys return false so they pass on to other handlers.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class CategoryDialogRowKeyListener(
    private val onClick: () -> Unit
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        return if (event.type == KeyEventType.KeyDown &&
            (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
                keyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)
        ) {
            onClick(); true
        } else false
    }
}
