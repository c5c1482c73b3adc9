/*
 * Key listener for a confirm control: on key-down, D-pad up and D-pad right move focus to the
 * supplied requesters, and center or Enter calls onConfirm. Two other forms share the name: one
 * with a confirm flag and a list of requesters (down focuses the first, center or Enter sets the
 * flag), and one with an optional onSelect (center or Enter calls it).
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class ConfirmKeyHandler(private val onConfirm: () -> Unit, private val upFocusRequester: FocusRequester, private val rightFocusRequester: FocusRequester) : (KeyEvent) -> Boolean {
    // The key handling of the two other forms below; null in the form above.
    private var otherForm: ((KeyEvent) -> Boolean)? = null

    /**
     * Turns D-pad key-downs into a focus move and a confirm flag: down moves focus to the first
     * requester, and center or enter sets confirmed to true; other keys return false.
     */
    internal constructor(confirmed: MutableState<Boolean>, requesters: List<FocusRequester>) : this({}, FocusRequester.Default, FocusRequester.Default) {
        otherForm = { keyEvent ->
            val nativeEvent = keyEvent.nativeKeyEvent
            var handled = false
            if (keyEvent.type == KeyEventType.KeyDown) {
                when (nativeEvent.keyCode) {
                    android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // A failed focus request, including one caused by an empty list, is
                        // swallowed and the key is still consumed.
                        try { requesters[0].requestFocus() } catch (_: Throwable) {}
                        handled = true
                    }
                    android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                        // Only ever writes true and never resets it, so repeated presses leave the
                        // value unchanged.
                        confirmed.value = true; handled = true
                    }
                }
            }
            handled
        }
    }

    /** DPAD_CENTER veya ENTER tuşuna basıldığında onSelect çağırır; diğer tuşlar false döner. */
    internal constructor(onSelect: (() -> Unit)?) : this({}, FocusRequester.Default, FocusRequester.Default) {
        this.onSelect = onSelect
        otherForm = { ev ->
            val nativeEvent = ev.nativeKeyEvent
            // Only KeyDown matches, so the matching KeyUp returns false and passes on; a null
            // onSelect still consumes the press.
            if (ev.type == KeyEventType.KeyDown && (nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
                onSelect?.invoke()
                true
            } else false
        }
    }

    /** The optional callback of the onSelect form; null in the others. */
    var onSelect: (() -> Unit)? = null
        private set

    override fun invoke(event: KeyEvent): Boolean {
        otherForm?.let { return it(event) }
        val keyEvent = event.nativeKeyEvent
        var handled = false
        // Only key-down is acted on, so key-up events and all other keys fall through with false.
        if (event.type == KeyEventType.KeyDown) {
            when (keyEvent.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                    upFocusRequester.requestFocusSafely()
                    handled = true
                }
                android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    rightFocusRequester.requestFocusSafely()
                    handled = true
                }
                android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                    onConfirm()
                    handled = true
                }
            }
        }
        // True consumes the event so Compose stops propagating it; false lets default handling,
        // such as D-pad down or left focus movement, go ahead.
        return handled
    }
}
