/*
 * Key handler that sets a shared boolean state to true on a DPAD center or Enter key-down and
 * reports the event as consumed. Any other key, or a key-up of these keys, returns false and
 * leaves the state untouched.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// Sets the state to true when DPAD center or Enter is pressed down.
internal class ConfirmedKeyListener(
    val confirmedState: MutableState<Boolean>
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if (event.type == KeyEventType.KeyDown) {
            if (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                confirmedState.value = true
                // The state is only ever set to true here, never back to false, so whoever reads
                // it must reset it.
                return true
            }
        }
        return false
    }
}
