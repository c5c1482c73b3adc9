/*
 * Handles D-pad center and Enter key events, telling a short press from a hold. Key down starts a
 * coroutine that fires the long press after its delay. Key up cancels that coroutine and, if it
 * has not fired yet, runs the select action. The shared states must persist across events, because
 * the start time and long-press flag written on key down are read on key up.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// A short press of the select key selects; holding it starts the long-press action.
class KeyPressHandler(
    private val scope: CoroutineScope,
    private val onSelect: () -> Unit,
    private val pressStartTime: MutableLongState,
    private val isLongPressed: MutableState<Boolean>,
    private val pressJob: MutableState<Job?>,
    private val onLongPress: () -> Unit,
    private val lastClickTime: MutableLongState,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        val isSelectKey =
            nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
                nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER
        // Other keys return false, leaving them unconsumed.
        if (!isSelectKey) return false

        if (event.type == KeyEventType.KeyDown) {
            // Auto-repeated key-down events while the key is held are ignored, so the timer starts
            // once per press.
            if (nativeEvent.repeatCount == 0) {
                pressStartTime.longValue = System.currentTimeMillis()
                isLongPressed.value = false
                // Cancelling any leftover job keeps a single long-press timer running.
                pressJob.value?.cancel()
                pressJob.value = scope.launch {
                    awaitLongPress(onLongPress, isLongPressed)
                }
            }
        } else if (event.type == KeyEventType.KeyUp) {
            pressJob.value?.cancel()
            pressJob.value = null
            // A start time of 0 means no key down was recorded for this key up, so nothing is
            // selected.
            if (pressStartTime.longValue > 0L && !isLongPressed.value) {
                val now = System.currentTimeMillis()
                // Selects within 500 ms of the last one are dropped, e.g. a release at 1,400 ms
                // after one at 1,000 ms is ignored.
                if (now - lastClickTime.longValue > 500L) {
                    lastClickTime.longValue = now
                    onSelect()
                }
            }
            pressStartTime.longValue = 0L
        }
        // Select-key events are consumed whatever their type.
        return true
    }
}
