/*
 * Maps key presses for an item identified by index: Enter or D-pad center calls the index
 * callback, and D-pad left or right moves focus to the requesters given at construction. A true
 * result marks the event consumed; false lets it continue to other handlers.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class IndexKeyEventHandler(
    private val onIndexClick: (Int) -> Unit,
    private val index: Int,
    private val leftFocusRequester: FocusRequester,
    private val rightFocusRequester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if (event.type != KeyEventType.KeyDown) return false
        // Auto-repeated presses are consumed without acting.
        if (native.repeatCount > 0) return true

        return when (native.keyCode) {
            AndroidKeyEvent.KEYCODE_DPAD_CENTER,
            AndroidKeyEvent.KEYCODE_ENTER -> true.also { onIndexClick(index) }
            AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
                // requestFocus runs inside runCatching, so any exception it throws is dropped and
                // the press still counts as handled.
                runCatching { leftFocusRequester.requestFocus() }
                true
            }
            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                runCatching { rightFocusRequester.requestFocus() }
                true
            }
            else -> false
        }
    }
}
