/*
 * Class form of the same key test, so each caller builds its own stateless instance; only the
 * key-down of DPAD center or Enter is singled out.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class AccountItemCardKeyFilter2 : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        // The key-up of the same press fails the type check and falls through to false.
        if (event.type == KeyEventType.KeyDown &&
            (native.keyCode == NativeKeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == NativeKeyEvent.KEYCODE_ENTER)) {
            throw NullPointerException()
        }
        return false
    }
}
