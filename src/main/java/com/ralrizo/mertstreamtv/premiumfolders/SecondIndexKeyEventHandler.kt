/*
 * Key handler bound to one index: a confirm key (D-pad center or Enter) passes the index to
 * onIndexClick, D-pad left and right request focus on their stored requesters, and any other key
 * returns false.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class SecondIndexKeyEventHandler(
    private val onIndexClick: (Int) -> Unit,
    private val index: Int,
    private val leftFocusRequester: FocusRequester,
    private val rightFocusRequester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        // Reacting only to KeyDown, and swallowing repeats below, means holding a key fires the
        // callback once rather than on every repeat.
        if (event.type != KeyEventType.KeyDown) return false
        // Auto-repeated presses are consumed without acting.
        if (native.repeatCount > 0) return true

        return when (native.keyCode) {
            AndroidKeyEvent.KEYCODE_DPAD_CENTER,
            AndroidKeyEvent.KEYCODE_ENTER -> true.also { onIndexClick(index) }
            AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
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
