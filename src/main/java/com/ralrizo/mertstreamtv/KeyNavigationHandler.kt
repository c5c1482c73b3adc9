/*
 * Key handler usable wherever a (KeyEvent) -> Boolean is expected. On key down it moves focus up
 * or right through its requesters or runs onEnter. It returns true to consume the event and false
 * to let other handlers see it.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.ui.theme.requestFocusSafely
import kotlin.jvm.functions.Function0

class KeyNavigationHandler(
    private val onEnter: Function0<Unit>,
    private val upRequester: FocusRequester,
    private val rightRequester: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        // Only key-down triggers, so each press acts once and the key-up passes through
        // unconsumed.
        if (event.type != KeyEventType.KeyDown) return false
        return when (nativeEvent.keyCode) {
            // DPAD_UP
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                upRequester.requestFocusSafely()
                true
            }
            // DPAD_RIGHT
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                rightRequester.requestFocusSafely()
                true
            }
            // DPAD_CENTER, ENTER
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                onEnter()
                true
            }
            else -> false
        }
    }
}
