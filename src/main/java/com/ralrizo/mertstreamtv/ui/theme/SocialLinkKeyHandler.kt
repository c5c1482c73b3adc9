/*
 * Key handler for a link item that calls onActivate on key-down D-pad center or Enter. It also
 * consumes D-pad Right with no action, so focus cannot move right out of the item. Key-up and all
 * other keys are not consumed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class SocialLinkKeyHandler(
    private val onActivate: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKey = keyEvent.nativeKeyEvent
        return when {
            keyEvent.type != KeyEventType.KeyDown -> false
            // Returning true with no action absorbs the press, so the focus system never sees it.
            nativeKey.keyCode == AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> true
            nativeKey.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER || nativeKey.keyCode == AndroidKeyEvent.KEYCODE_ENTER -> {
                onActivate()
                true
            }
            else -> false
        }
    }
}
