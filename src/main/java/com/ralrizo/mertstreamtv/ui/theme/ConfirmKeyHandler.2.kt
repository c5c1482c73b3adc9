/*
 * Turns D-pad key-downs into a focus move and a confirm flag: down moves focus to the first
 * requester, and center or enter sets confirmed to true. It does not check focusIndex, so it acts
 * on every key-down it receives, and other keys return false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ConfirmKeyHandler(
    private val confirmed: androidx.compose.runtime.MutableState<Boolean>,
    private val requesters: List<FocusRequester>
) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent
        val nativeEvent = event.nativeKeyEvent
        if (event.type == KeyEventType.KeyDown) {
            when (nativeEvent.keyCode) {
                NativeKeyEvent.KEYCODE_DPAD_DOWN -> {
                    // A failed focus request, including one caused by an empty list, is swallowed
                    // and the key is still consumed.
                    try { requesters[0].requestFocus() } catch (_: Throwable) {}
                    return true
                }
                NativeKeyEvent.KEYCODE_DPAD_CENTER, NativeKeyEvent.KEYCODE_ENTER -> {
                    // This class only ever writes true and never resets it, so repeated presses
                    // leave the value unchanged.
                    confirmed.value = true; return true
                }
            }
        }
        return false
    }
}
