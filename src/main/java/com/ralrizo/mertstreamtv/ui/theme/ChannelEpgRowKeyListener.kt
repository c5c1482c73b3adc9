/*
 * Key handler for a channel guide row. A key-down of D-pad center or Enter calls onClick and
 * returns true. Every other key or event type returns false and is left unhandled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ChannelEpgRowKeyListener(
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
