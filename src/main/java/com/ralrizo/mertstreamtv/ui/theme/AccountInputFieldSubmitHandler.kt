/*
 * Builds a key listener that lets DPAD centre or Enter finish an input field. The behaviour
 * depends on the field's ImeAction: the last field submits the form, and every other field hands
 * focus to the next one below it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.ImeAction

private fun AccountInputFieldSubmitHandler(
    imeAction: ImeAction,
    focusManager: androidx.compose.ui.focus.FocusManager,
    onDone: (() -> Unit)?
): (KeyEvent) -> Boolean {
    return { keyEvent ->
        if (keyEvent.type == KeyEventType.KeyDown &&
            (keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
            keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {

            // With ImeAction.Done the optional onDone callback runs, and a null callback turns the
            // press into a no-op that is still consumed. Any other action, such as Next, moves
            // focus down.
            if (imeAction == ImeAction.Done) {
                onDone?.invoke()
            } else {
                focusManager.moveFocus(FocusDirection.Down)
            }
            true // Event işlendi
        } else {
            false
        }
    }
}
