/*
 * Calls onRefresh for the bound entry on a key-down that KeyEvent_isEnter accepts, and returns
 * true so the event is consumed. Key-up events and all other keys return false.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type

internal class AccountStatusKeyHandler(
    private val onRefresh: (AccountStatusEntry) -> Unit,
    private val entry: AccountStatusEntry,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // The native key code is wrapped in Key and read back as nativeKeyCode before the Enter
        // check.
        return if (event.type == KeyEventType.KeyDown &&
            KeyEvent_isEnter(Key(event.nativeKeyEvent.keyCode).nativeKeyCode)
        ) {
            onRefresh(entry)
            true
        } else false
    }
}
