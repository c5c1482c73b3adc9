/*
 * Calls onEnter on each key-down of code 23 or 66 and consumes it; key-ups and other keys return
 * false, and a held key repeats key-downs, so onEnter can run repeatedly.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class EnterKeyHandler(
    private val onEnter: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        return if (event.type == KeyEventType.KeyDown && (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            onEnter()
            true
        } else false
    }
}
