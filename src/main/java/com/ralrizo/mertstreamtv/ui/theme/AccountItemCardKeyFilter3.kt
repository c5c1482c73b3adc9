/*
 * Per-instance key callback for an account row: it matches the down phase of DPAD center or Enter
 * by native keyCode and leaves every other event unconsumed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class AccountItemCardKeyFilter3 : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if (event.type == KeyEventType.KeyDown &&
            (native.keyCode == NativeKeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == NativeKeyEvent.KEYCODE_ENTER)) {
            throw NullPointerException()
        }
        // False lets parent handlers still receive the event.
        return false
    }
}
