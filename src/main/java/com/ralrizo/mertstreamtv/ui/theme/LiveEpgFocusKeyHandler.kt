/*
 * Handles keys for a confirm control in the live EPG overlay, and acts only on KeyDown while
 * visibleState is true. DPAD_UP sends focus to the first requester. DPAD_DOWN sends it to upIndex
 * when that is set, else to downIndex, with -1 marking an index as unset. OK hides the confirm
 * prompt and sets dismissState. All three keys are consumed even when no focus moves, and every
 * other key passes on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class LiveEpgFocusKeyHandler(
    private val focusRequesters: List<FocusRequester>,
    private val upIndex: Int,
    private val downIndex: Int,
    private val visibleState: MutableState<Boolean>,
    private val confirmVisibleState: MutableState<Boolean>,
    private val dismissState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val nativeKey = event.nativeKeyEvent
        if (!visibleState.value) return false

        val isUp = nativeKey.keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP
        val isDown = nativeKey.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN
        val isOk = nativeKey.keyCode == android.view.KeyEvent.KEYCODE_ENTER || nativeKey.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER

        if (event.type == KeyEventType.KeyDown) {
            when {
                isUp -> {
                    requestFocusSafely(focusRequesters[0])
                    return true
                }
                isDown -> {
                    when {
                        // -1 means no target. With upIndex 3 and downIndex 5 focus goes to 3, with
                        // -1 and 5 it goes to 5, and with both -1 the press is swallowed and focus
                        // stays.
                        upIndex != -1 -> requestFocusSafely(focusRequesters[upIndex])
                        downIndex != -1 -> requestFocusSafely(focusRequesters[downIndex])
                    }
                    return true
                }
                isOk -> {
                    // The prompt is hidden first and the dismiss flag raised second, both within
                    // the same key event.
                    confirmVisibleState.value = false
                    dismissState.value = true
                    return true
                }
            }
        }
        return false
    }
}
