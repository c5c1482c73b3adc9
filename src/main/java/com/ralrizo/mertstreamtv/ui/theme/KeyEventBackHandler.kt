/*
 * A key-event handler object that reports a key as consumed only on key-down of the two listed
 * codes. Every other key and every key-up returns false and passes on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * Calls [onBack] and consumes the event when DPAD_CENTER (23) or ENTER (66) is pressed down.
 */
class KeyEventBackHandler(
    private val onBack: () -> Unit,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        // Because only KeyDown matches, one physical press calls onBack once.
        return if (event.type == KeyEventType.KeyDown && (nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            onBack()
            true
        } else {
            false
        }
    }
}
