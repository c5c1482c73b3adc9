/*
 * Handles D-pad down presses by resetting the menu selection, pointing tapCount at the main menu,
 * bumping lastTapTime and showing the controls. Such a press is consumed; every other key event is
 * passed on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class MenuKeyHandler(
    private val focusedIndex: MutableState<Any?>,
    private val selectedIndex: MutableState<Any?>,
    private val lastKeyTime: MutableIntState,
    private val tapCount: MutableState<PlayerMenuType>,
    private val lastTapTime: MutableIntState,
    private val controlsVisible: MutableState<Boolean>
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent: KeyEvent = event
        val nativeKeyEvent: android.view.KeyEvent = keyEvent.nativeKeyEvent
        // D-pad down opens the main menu
        if (keyEvent.type == KeyEventType.KeyDown && nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
            resetSelection(
                focusedIndex,
                selectedIndex,
                lastKeyTime
            )
            tapCount.value = PlayerMenuType.MAIN
            // Incremented rather than set, so the value changes on every press, including repeats
            // and presses made while the menu is already MAIN.
            lastTapTime.intValue++
            setVisibleFlag(
                controlsVisible,
                true
            )
            return true
        } else {
            // The KeyUp of the same key also lands here and is left unconsumed.
            return false
        }
    }
}
