/*
 * Turns a key-down that KeyEvent_isEnter accepts into a refresh of the bound entry. It returns
 * true to consume that event; key-up and other keys return false and go on to other handlers.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type

internal class AccountDetailsKeyHandler(
    private val onRefresh: (AccountStatusEntry) -> Unit,
    private val entry: AccountStatusEntry,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key(...).nativeKeyCode round-trips the Android key code before it is handed to
        // KeyEvent_isEnter.
        return if (event.type == KeyEventType.KeyDown &&
            KeyEvent_isEnter(Key(event.nativeKeyEvent.keyCode).nativeKeyCode)
        ) {
            onRefresh(entry)
            true
        } else false
    }
}
