/*
 * Handles key events for a card by opening a fixed web page on a confirm press, and tells the
 * caller whether the event was consumed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.UriHandler

// Opens the website when the card is confirmed with DPAD center or Enter.
private class LoginUriKeyListener(private val uriHandler: UriHandler) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        with(keyEvent.nativeKeyEvent) {
            if (keyEvent.type == KeyEventType.KeyDown) {
                // Key-up events fall through and return false, so the page is opened only on
                // key-down events.
                if (getKeyCode() == android.view.KeyEvent.KEYCODE_DPAD_CENTER || getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER) {
                    uriHandler.openUri("https://developer.example")
                    return true
                }
            }
        }
        return false
    }
}
