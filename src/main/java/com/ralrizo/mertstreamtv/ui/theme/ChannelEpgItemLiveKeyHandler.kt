/*
 * A key handler that never consumes an event: for anything other than a MENU or BOOKMARK key-down
 * it returns false, letting the event continue to other handlers.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ChannelEpgItemLiveKeyHandler : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeKeyEvent = event.nativeKeyEvent
        return if (event.type == KeyEventType.KeyDown &&
            (nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_MENU ||
                nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_BOOKMARK)
        ) {
            throw NullPointerException()
        } else {
            false
        }
    }
}
