/*
 * Key-event callback that sets a boolean state to true on a confirm press and never clears it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * Sets the state to true when DPAD center or Enter is pressed.
 */
internal class KeyDownToggleHandler(private val mutableStateOf: MutableState<Boolean>): Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKey = keyEvent.nativeKeyEvent
        // Only a KeyDown of DPAD center or Enter matches, and the key-up half and every other key
        // return false so other handlers still see them.
        if (keyEvent.type == KeyEventType.KeyDown && (nativeKey.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || nativeKey.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            mutableStateOf.value = true
            return true
        }
        return false
    }
}
