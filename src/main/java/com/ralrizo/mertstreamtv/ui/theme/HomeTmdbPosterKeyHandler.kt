/*
 * Key handler for a poster card that calls onSelect when enter or D-pad center goes down.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class HomeTmdbPosterKeyHandler(
    private val hasLeft: Boolean,
    private val hasRight: Boolean,
    private val onSelect: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(evt: KeyEvent): Boolean {
        if (evt.type != KeyEventType.KeyDown) return false
        return when (evt.nativeKeyEvent.keyCode) {
            AndroidKeyEvent.KEYCODE_ENTER, AndroidKeyEvent.KEYCODE_DPAD_CENTER -> {
                onSelect()
                true
            }
            // Left and right run no callback: they are consumed when hasLeft or hasRight is true
            // and left unhandled otherwise, so with hasLeft false, left passes on to other
            // handlers.
            AndroidKeyEvent.KEYCODE_DPAD_LEFT -> hasLeft
            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> hasRight
            else -> false
        }
    }
}
