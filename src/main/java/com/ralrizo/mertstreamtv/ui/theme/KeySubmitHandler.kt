/*
 * A key listener for text fields that acts on a key-down of D-pad center or Enter. If the field's
 * IME action is Done it runs onSubmit; otherwise it moves focus down to the next field. In both
 * cases it reports the event as consumed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.ImeAction

internal class KeySubmitHandler(
    private val imeAction: ImeAction,
    private val onSubmit: (() -> Unit)?,
    private val focusManager: androidx.compose.ui.focus.FocusManager
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        val keyCode = native.keyCode
        // Only KeyDown matches, so the paired KeyUp returns false. Without the type check, one
        // press would submit or move focus twice.
        return if (event.type == KeyEventType.KeyDown && (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            if (imeAction == ImeAction.Done) {
                // A null onSubmit makes Done do nothing, yet the event is still consumed.
                onSubmit?.invoke()
            } else {
                focusManager.moveFocus(FocusDirection.Down)
            }
            true
        } else {
            false
        }
    }
}
