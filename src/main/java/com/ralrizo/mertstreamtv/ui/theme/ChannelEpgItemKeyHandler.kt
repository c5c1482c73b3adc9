/*
 * Key handler that fits anywhere a (KeyEvent) -> Boolean is accepted, such as onKeyEvent. It
 * reacts only to key-down of Enter or D-pad center.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class ChannelEpgItemKeyHandler : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // Key-up events and every other key return false, which leaves the event unconsumed for
        // other handlers.
        return if (keyEvent.type == KeyEventType.KeyDown) {
            when (nativeKeyEvent.keyCode) {
                android.view.KeyEvent.KEYCODE_ENTER, android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                    System.currentTimeMillis()
                    throw java.lang.NullPointerException()
                }
                else -> false
            }
        } else false
    }
}
