/*
 * Key listener that sets the shared visibility state to true and consumes the event on key-down of
 * either of two native key codes, while key-up and other keys return false so they propagate.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.KeyEventType

private class FocusKeyHandler(private val visibleState: MutableState<Boolean>) : Function1<KeyEvent, Boolean> {
    override fun invoke(e: KeyEvent): Boolean {
        if (e.type == KeyEventType.KeyDown) {
            val n = e.nativeKeyEvent
            if (n.keyCode == 23 || n.keyCode == 66) {
                visibleState.value = true
                return true
            }
        }
        return false
    }
}
