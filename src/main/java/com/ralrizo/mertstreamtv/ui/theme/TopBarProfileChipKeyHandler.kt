/*
 * Serves as a Compose key handler that turns a D-pad center or Enter press into the chip's click
 * callback, and reports the event as consumed only in that case.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * Runs the click action when D-pad center or enter is pressed down on the chip.
 */
internal class TopBarProfileChipKeyHandler(
    private val onClick: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        // Only key-down counts, so the matching key-up returns false and one press clicks once.
        if (event.type != KeyEventType.KeyDown) return false
        return when (native.keyCode) {
            AndroidKeyEvent.KEYCODE_DPAD_CENTER,
            AndroidKeyEvent.KEYCODE_ENTER -> {
                onClick()
                true
            }
            else -> false
        }
    }
}
