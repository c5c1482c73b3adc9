/*
 * Key handler for a list: on key-down, code 20 sends focus to the first requester, codes 23 and 66
 * run onSelect, and every other key is passed on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class ListKeyHandler(
    private val requesters: List<FocusRequester>,
    private val onSelect: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        // Only key-down counts, so key-up events for these same codes return false and reach other
        // handlers.
        if (keyEvent.type == KeyEventType.KeyDown) {
            if (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
                // An empty list does nothing here, yet the key is still consumed.
                runCatching { requesters.firstOrNull()?.requestFocus() }
                return true
            }
            if (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                onSelect()
                return true
            }
        }
        return false
    }
}
