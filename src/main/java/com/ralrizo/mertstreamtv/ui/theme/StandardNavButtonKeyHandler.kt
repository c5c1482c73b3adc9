/*
 * Turns a key event of type 2 with DPAD_CENTER or ENTER into a call to onClick and reports it
 * handled; every other event, including other types of those keys, returns false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class StandardNavButtonKeyHandler(@JvmField val onClick: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        val handled: Boolean
        // Key up (2) of DPAD_CENTER (23) or ENTER (66) triggers the click
        if (event.type == KeyEventType.KeyDown && (nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            // onClick runs before handled is set, so an exception from it propagates out of the
            // handler and nothing is returned.
            onClick.invoke()
            handled = true
        } else {
            handled = false
        }
        return handled
    }
}
