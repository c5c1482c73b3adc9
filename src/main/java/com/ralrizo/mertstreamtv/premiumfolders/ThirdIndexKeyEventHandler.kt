/*
 * Routes key-down presses for the item at index: center or Enter triggers onIndexClick(index), and
 * left or right hands focus to the neighbouring requester. Non-down events return false, while
 * auto-repeats return true without acting, so a held button neither repeats the click nor leaks to
 * other handlers.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ThirdIndexKeyEventHandler(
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

        // The focus branches return true even when focus could not move, because the runCatching
        // result is never checked.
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
