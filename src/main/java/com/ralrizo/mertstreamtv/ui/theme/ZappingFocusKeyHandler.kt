/*
 * Handles keys for the element before the zapping row. Only key-down events act. Back and the
 * vertical D-pad keys close the row through onBack. Right moves focus to the first requester in
 * the list. Auto-repeats are consumed and do nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ZappingFocusKeyHandler(
    val focusRequesters: List<FocusRequester>,
    val onBack: () -> Unit
) {
    public final fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        if (keyEvent.type != KeyEventType.KeyDown) return false
        if (native.repeatCount > 0) return true
        return when (native.keyCode) {
            KEYCODE_BACK -> { onBack(); true }
            // getOrNull makes Right do nothing when the list is empty, and runCatching absorbs an
            // exception from requestFocus, for example when the requester is not attached. The
            // event is consumed in both cases.
            KEYCODE_DPAD_RIGHT -> { runCatching { focusRequesters.getOrNull(0)?.requestFocus() }; true }
            KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN -> { onBack(); true }
            else -> false
        }
    }
}
