/*
 * Intercepts only the Back key on key down, calling onBack and consuming the event. Every other
 * key and every key-up returns false so it reaches other handlers.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class SideChannelKeyHandler(
    private val onBack: () -> Unit
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyDown) {
            if (event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_BACK) {
                onBack()
                return true
            }
        }
        return false
    }
}
