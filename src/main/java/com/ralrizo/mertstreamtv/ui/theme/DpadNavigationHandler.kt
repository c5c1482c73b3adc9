/*
 * D-pad focus callback: right goes to one fixed requester, and left goes to the list entry chosen
 * by a shared index read at press time.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * Moves focus right to [requester] or left to the requester at [index].
 */
internal class DpadNavigationHandler(
    private val index: MutableIntState,
    private val requester: FocusRequester,
    private val requesters: List<FocusRequester>
) : Function1<KeyEvent, Boolean> {
    override operator fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        // Key-up events are never consumed.
        if (keyEvent.type != KeyEventType.KeyDown) return false
        when (nativeEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> { runCatching { requester.requestFocus() }; return true }
            // runCatching swallows a failing request, such as index 3 in a three-item list, yet
            // the event still counts as consumed.
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> { runCatching { requesters[index.intValue].requestFocus() }; return true }
        }
        return false
    }
}
