/*
 * Claims every D-pad Left key-down, auto-repeats included, by returning true; key-ups and other
 * keys return false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal object FirstButtonLeftKeyHandler : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        return event.type == KeyEventType.KeyDown && native.keyCode == AndroidKeyEvent.KEYCODE_DPAD_LEFT
    }
}
