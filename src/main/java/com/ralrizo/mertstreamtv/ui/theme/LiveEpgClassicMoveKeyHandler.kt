/*
 * Handles keys for a movable action while the panel is expanded. Up returns focus to the second
 * requester, Down goes to index unless it is -1, and Enter or Center runs onClick when one is
 * supplied.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class LiveEpgClassicMoveKeyHandler(
    private val onClick: (() -> Unit)?,
    private val focusRequesters: List<FocusRequester>,
    private val index: Int,
    private val expandedState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        if (!readFlag(expandedState)) return false
        if (keyEvent.type != KeyEventType.KeyDown) return false
        return when (nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                // Up always targets index 1, so focusRequesters must hold at least two entries.
                requestFocusSafely(focusRequesters[1])
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                // An index of -1 means there is no target below; Down is still consumed, so focus
                // stays where it is.
                if (index != -1) {
                    requestFocusSafely(focusRequesters[index])
                }
                true
            }
            android.view.KeyEvent.KEYCODE_ENTER,
            android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                // A null onClick still consumes the key, so the press does nothing and is not
                // passed on to outer handlers.
                onClick?.invoke()
                true
            }
            else -> false
        }
    }
}
