/*
 * Turns a D-pad center or Enter key-down into a selection: it calls onSelect and returns true to
 * consume the event.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class QuickCategoryKeyHandler(
    private val onSelect: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        // Key-up and other event types return false, so a single press fires onSelect once rather
        // than on both down and up.
        if (event.type != KeyEventType.KeyDown) return false
        return if (
            nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
            nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER
        ) {
            onSelect()
            true
        } else {
            false
        }
    }
}
