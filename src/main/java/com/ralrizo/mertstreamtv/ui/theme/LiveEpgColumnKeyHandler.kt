/*
 * Handles left and right arrow presses in the stream column: left moves focus to the category
 * list, right moves it into the stream list. Both focus requests run in a coroutine after a 50 ms
 * delay, and any exception from requestFocus is swallowed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Sol/sağ ok tuşu iş mantığı */
internal class LiveEpgColumnKeyHandler(
    private val isSelected: Boolean,
    private val items: List<LiveStream>,
    private val scope: CoroutineScope,
    private val scrollJob: androidx.compose.runtime.MutableState<kotlinx.coroutines.Job?>,
    private val streamFocusRequester: FocusRequester,
    private val categoriesFocused: androidx.compose.runtime.MutableState<Boolean>,
    private val categoryFocusRequester: FocusRequester
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if (event.type != KeyEventType.KeyDown) return false
        when (native.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                // The flag is set at once; the focus request below is launched outside scrollJob,
                // so later jumps do not cancel it.
                categoriesFocused.value = true
                // Kısa delay ile focus ver
                scope.launch { 
                    delay(50) 
                    try { categoryFocusRequester.requestFocus() }
                    catch (_: Throwable) {}
                }
                return true
            }
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Only when this column is not selected and has streams; any scroll still running
                // from a page jump is cancelled first.
                if (!isSelected && items.isNotEmpty()) {
                    scrollJob.value?.cancel()
                    scrollJob.value = scope.launch {
                        delay(50)
                        try { streamFocusRequester.requestFocus() } catch (_: Throwable) {}
                    }
                }
                // Right is consumed even when nothing was launched, so other handlers never see
                // it.
                return true
            }
            else -> return false
        }
    }
}
