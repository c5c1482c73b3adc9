/*
 * Key handler for a poster card that maps enter or D-pad center to select and D-pad left or right
 * to the given callbacks, returning whether the event was consumed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class HomePosterCardKeyHandler(
    private val hasLeft: Boolean,
    private val hasRight: Boolean,
    private val onLeft: () -> Unit,
    private val onRight: () -> Unit,
    private val onSelect: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(evt: KeyEvent): Boolean {
        // Key-up events are left unconsumed, so each action runs only on a key-down event.
        if (evt.type != KeyEventType.KeyDown) return false
        return when (evt.nativeKeyEvent.keyCode) {
            AndroidKeyEvent.KEYCODE_ENTER, AndroidKeyEvent.KEYCODE_DPAD_CENTER -> {
                onSelect()
                true
            }
            AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
                // With hasLeft false the event is not consumed and passes on to other handlers;
                // with true, onLeft runs and the event is consumed.
                if (hasLeft) {
                    onLeft()
                    true
                } else {
                    false
                }
            }
            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Same rule as left, using hasRight and onRight.
                if (hasRight) {
                    onRight()
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
