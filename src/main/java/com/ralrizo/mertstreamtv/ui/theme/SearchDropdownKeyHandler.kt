/*
 * Returns true to consume a key event and false to let it continue. The popup content builds one
 * instance per option, passing the shared requester list and that option's position as index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

internal class SearchDropdownKeyHandler(
    val onDismiss: Function0<Unit>,
    val returnRequester: FocusRequester,
    val focusRequesters: List<FocusRequester>,
    val index: Int
) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        // Only key-down events (type 2) are handled.
        if (keyEvent.type != KeyEventType.KeyDown) {
            return false
        }
        when (nativeEvent.keyCode) {
            // Back: close the popup and return focus to the button.
            android.view.KeyEvent.KEYCODE_BACK -> {
                // onDismiss runs before returnRequester is asked for focus. Any exception from
                // requestFocus is swallowed, and the key is still consumed.
                onDismiss.invoke()
                runCatching { returnRequester.requestFocus() }
                return true
            }

            // D-pad up
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                // At the list edges the neighbour index is -1 or the list size, so getOrNull
                // yields null and focus does not move. true is still returned, so up or down can
                // never move focus out of the list.
                runCatching { focusRequesters.getOrNull(index - 1)?.requestFocus() }
                return true
            }

            // D-pad down
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                runCatching { focusRequesters.getOrNull(index + 1)?.requestFocus() }
                return true
            }

            // D-pad left and right are consumed so focus stays in the popup.
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> return true
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> return true

            else -> return false
        }
    }
}
