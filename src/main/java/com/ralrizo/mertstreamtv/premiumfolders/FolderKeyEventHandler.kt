/*
 * Translates key presses on a focused folder into actions: Enter or D-pad center hands the folder
 * to the click callback, while D-pad left and right move focus to the two requesters supplied at
 * construction. The class is itself a (KeyEvent) -> Boolean, and its return value reports whether
 * the event was consumed, so true stops the key from reaching other handlers.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class FolderKeyEventHandler(
    private val onFolderClick: (PremiumFolderWithItems) -> Unit,
    private val folder: PremiumFolderWithItems,
    private val leftFocusRequester: FocusRequester,
    private val rightFocusRequester: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        // Only key-down events act, so a press and its release cause one action; every other event
        // type returns false and stays unhandled.
        if (event.type != KeyEventType.KeyDown) return false
        // Auto-repeated presses are consumed without acting.
        if (native.repeatCount > 0) return true

        return when (native.keyCode) {
            AndroidKeyEvent.KEYCODE_DPAD_CENTER,
            AndroidKeyEvent.KEYCODE_ENTER -> true.also { onFolderClick(folder) }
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
