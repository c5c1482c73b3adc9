/*
 * Key handler for the player menu that consumes only Back and D-pad Up. Back returns a sub-menu to
 * MAIN and calls onBack only when the menu is already MAIN. Up always calls onBack.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// Internal: D-pad back navigation handler.
private class BackKeyHandler(
    private val onBack: () -> Unit,
    private val menuState: MutableState<PlayerMenuType>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Events whose KeyEvent_androidKt.b value is not 2 are passed on unhandled.
        if (keyEvent.type != KeyEventType.KeyDown) return false
        when (keyEvent.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_BACK -> {
                if (menuState.value != PlayerMenuType.MAIN) menuState.value = PlayerMenuType.MAIN
                else onBack()
                return true
            }
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                onBack()
                return true
            }
        }
        // Every other key code is left for other handlers.
        return false
    }
}
