/*
 * Key handler that runs the click action on a D-pad center or Enter key-down. Holding the key
 * sends repeated key-down events, and each one runs the action again, because the repeat count is
 * not checked.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class CopyOptionKeyListener(private val onClick: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(evt: KeyEvent): Boolean {
        val native = evt.nativeKeyEvent
        return if (evt.type == KeyEventType.KeyDown && (native.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == AndroidKeyEvent.KEYCODE_ENTER)) {
            onClick()
            true
        } else false
    }
}
