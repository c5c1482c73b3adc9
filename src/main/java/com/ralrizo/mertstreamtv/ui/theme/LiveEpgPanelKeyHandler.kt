/*
 * Handles key presses for a live EPG panel. On key-down, DPAD left collapses the panel and clears
 * its selection, while DPAD right collapses it and then moves focus to the given requester after a
 * short delay. Both presses are reported as consumed; any other key, or any key-up, returns false
 * so the event keeps propagating.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LiveEpgPanelKeyHandler(private val scope: CoroutineScope,
    private val expandedState: androidx.compose.runtime.MutableState<Boolean>,
    private val selectedState: androidx.compose.runtime.MutableState<Boolean>,
    private val requester: FocusRequester) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyDown) {
            if (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
                expandedState.value = false
                selectedState.value = false
                return true
            } else if (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
                expandedState.value = false
                // The 50 ms pause lets the collapse recompose before focus moves. A requester that
                // is not yet attached throws, and that error is swallowed.
                scope.launch {
                    kotlinx.coroutines.delay(50)
                    try {
                        requester.requestFocus()
                    } catch (_: Throwable) {}
                }
                return true
            }
        }
        return false
    }
}
