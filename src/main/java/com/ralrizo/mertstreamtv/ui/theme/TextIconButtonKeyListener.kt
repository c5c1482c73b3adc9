/*
 * Key handler that runs the click action on D-pad center or Enter and reports those events as
 * consumed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class TextIconButtonKeyListener(private val onClick: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(evt: KeyEvent): Boolean {
        val native = evt.nativeKeyEvent
        // Only KeyDown is matched, so the paired KeyUp returns false and one short press fires the
        // action once.
        return if (evt.type == KeyEventType.KeyDown && (native.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == AndroidKeyEvent.KEYCODE_ENTER)) {
            onClick()
            true
        } else false
    }
}
