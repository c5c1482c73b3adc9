/*
 * Key predicate that returns true only for the key-down half of a D-pad right press, so the
 * matching key-up never matches.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

object DpadRightKeyFilter : (KeyEvent) -> Boolean {
    // 22 is KEYCODE_DPAD_RIGHT
    override fun invoke(keyEvent: KeyEvent): Boolean =
        keyEvent.type == KeyEventType.KeyDown && keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT
}
