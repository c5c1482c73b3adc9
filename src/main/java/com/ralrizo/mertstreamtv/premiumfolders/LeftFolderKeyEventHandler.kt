/*
 * Handles key presses for a folder that has a focus neighbour on its left only: Enter or D-pad
 * center passes the folder to the click callback, and D-pad left requests focus on the stored
 * requester. Key-up events return false and held-down repeats are swallowed, so each press acts
 * once.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class LeftFolderKeyEventHandler(
    private val onFolderClick: (PremiumFolderWithItems) -> Unit,
    private val folder: PremiumFolderWithItems,
    private val leftFocusRequester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if (event.type != KeyEventType.KeyDown) return false
        // Auto-repeated presses are consumed without acting.
        if (native.repeatCount > 0) return true

        // Any key other than the three listed, D-pad right included, returns false and is left for
        // other handlers.
        return when (native.keyCode) {
            AndroidKeyEvent.KEYCODE_DPAD_CENTER,
            AndroidKeyEvent.KEYCODE_ENTER -> true.also { onFolderClick(folder) }
            AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
                runCatching { leftFocusRequester.requestFocus() }
                true
            }
            else -> false
        }
    }
}
