/*
 * Turns DPAD center and Enter key events into short-press and long-press callbacks, returning true
 * to consume those two keys and false for every other key. A first key-down (repeat count zero)
 * stamps the start time and launches a delayed job in the given scope. If that job is not
 * cancelled first, it flags the hold and runs the long-press callback. The key-up cancels that job
 * and fires the short press only when no hold fired and more than 500 ms have passed since the
 * last accepted click. All timing state lives in Compose state objects owned by the caller, so it
 * persists between invocations.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Class-based key handler for live-channel cards: a short press runs [onShortPress],
 * holding the key for 600 ms runs [onLongPress].
 */
class LiveChannelKeyHandler(
    private val scope: CoroutineScope,
    private val onShortPress: () -> Unit,
    private val pressStartTime: androidx.compose.runtime.MutableLongState,
    private val holdTriggered: androidx.compose.runtime.MutableState<Boolean>,
    private val holdJob: androidx.compose.runtime.MutableState<Job?>,
    private val onLongPress: () -> Unit,
    private val lastClickTime: androidx.compose.runtime.MutableLongState
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native: android.view.KeyEvent = event.nativeKeyEvent
        
        // Check if it's a DPAD_CENTER or OK/ENTER key
        if (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
            native.keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
            
            val action: KeyEventType = event.type
            
            if (action == KeyEventType.KeyDown) {
                // Only the first press starts the hold timer, auto-repeats are ignored
                if (native.repeatCount == 0) {
                    pressStartTime.longValue = System.currentTimeMillis()
                    holdTriggered.value = false
                    holdJob.value?.cancel()
                    holdJob.value = scope.launch {
                        delay(600) // 600ms hold to trigger long-press
                        holdTriggered.value = true
                        onLongPress()
                    }
                }
            } else if (action == KeyEventType.KeyUp) {
                holdJob.value?.cancel()
                holdJob.value = null

                // Check if it was ONLY a short press and not a long-press AND debounce fast double clicks
                if (pressStartTime.longValue > 0 && !holdTriggered.value) {
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime.longValue > 500) {
                        lastClickTime.longValue = now
                        onShortPress()
                    }
                }
                
                pressStartTime.longValue = 0
                holdTriggered.value = false
            }
            return true
        }
        return false
    }
}
