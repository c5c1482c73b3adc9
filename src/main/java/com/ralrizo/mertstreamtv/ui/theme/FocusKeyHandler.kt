/*
 * Turns remote-control key presses on a card's second surface into a focus move or a selection,
 * acting only on key-down events.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class FocusKeyHandler(
    private val focusRequesters: List<FocusRequester>,
    private val visibilityState: MutableState<Boolean>,
    private val selectedState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    // The one-holder form: Center or Enter sets the holder to true and consumes the press; every
    // other key, Up included, passes on.
    private var showsOnConfirm = false
    constructor(visibleState: MutableState<Boolean>) : this(emptyList(), visibleState, visibleState) { showsOnConfirm = true }

    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        // Key-up and other event types return false, so they are not consumed and each press acts
        // only once.
        if (keyEvent.type != KeyEventType.KeyDown) return false
        if (showsOnConfirm) return (event.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == android.view.KeyEvent.KEYCODE_ENTER).also { if (it) visibilityState.value = true }
        return when (event.keyCode) {
            // Up sends focus to the first requester and consumes the event, so the list must hold
            // at least one entry.
            android.view.KeyEvent.KEYCODE_DPAD_UP -> { focusRequesters[0].requestFocusSafely(); true }
            // Center and Enter pass false to updateVisibilityState for the visibility flag, then
            // mark the item selected and consume the press.
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> { visibilityState.value = false; selectedState.value = true; true }
            else -> false
        }
    }
}
