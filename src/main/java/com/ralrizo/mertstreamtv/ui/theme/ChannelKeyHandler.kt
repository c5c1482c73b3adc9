/*
 * Key listener that, on key-down of either of two native key codes, stores its fixed index as the
 * selected index and consumes the event, while all other events return false and pass on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.KeyEventType

private class ChannelKeyHandler(
    private val selectedIndexState: MutableIntState,
    private val index: Int
) : Function1<KeyEvent, Boolean> {
    override fun invoke(e: KeyEvent): Boolean {
        if (e.type == KeyEventType.KeyDown) {
            val n = e.nativeKeyEvent
            if (n.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || n.keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                selectedIndexState.intValue = index
                return true
            }
        }
        return false
    }
}
