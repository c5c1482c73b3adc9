/*
 * Key listener that turns a D-pad centre or Enter press into the given click callback and consumes
 * that event.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ContinueWatchingDialogKeyHandler(
    private val onClick: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        // Only KeyDown is handled, so one press fires onClick once rather than again on KeyUp, and
        // all other events pass through unconsumed.
        if (event.type != KeyEventType.KeyDown) return false
        return when (nativeEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                onClick(); true
            }
            else -> false
        }
    }
}
