/*
 * Handles key presses for the premium folder row, reacting to a D-pad center or Enter press. When
 * isFocused is false it opens the dialog; otherwise it turns on premium-only mode. It takes the
 * same branch as the row's clickable.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode

internal class PremiumKeyHandler(
    private val context: Context,
    private val isFocused: State<Boolean>,
    private val isDialogShowing: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeKeyEvent = event.nativeKeyEvent
        // Only KeyDown is matched, so the matching KeyUp returns false and passes on. Returning
        // true consumes the press, so no outer handler acts on it again.
        if (event.type == KeyEventType.KeyDown && 
            (nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            if (!isFocused.value) {
                isDialogShowing.value = true
            } else {
                PremiumOnlyMode.setPremiumOnlyMode(context, true)
            }
            return true
        }
        return false
    }
}
