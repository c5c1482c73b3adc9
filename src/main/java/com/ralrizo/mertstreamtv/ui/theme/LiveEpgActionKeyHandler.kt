/*
 * Handles keys for an action button in the live EPG overlay, only on KeyDown while visibleState is
 * true. DPAD_UP sends focus to the second requester, DPAD_DOWN sends it to focusIndex unless that
 * is -1, and OK runs onClick when one was given. These three keys are always consumed, even when
 * onClick is null or focusIndex is -1, so they never reach outer handlers.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class LiveEpgActionKeyHandler(
    private val onClick: (() -> Unit)?,
    private val focusRequesters: List<FocusRequester>,
    private val focusIndex: Int,
    private val visibleState: MutableState<Boolean>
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
                    // The list needs at least two requesters for this index.
                    requestFocusSafely(focusRequesters[1])
                    return true
                }
                isDown -> {
                    if (focusIndex != -1) {
                        requestFocusSafely(focusRequesters[focusIndex])
                    }
                    return true
                }
                isOk -> {
                    onClick?.invoke()
                    return true
                }
            }
        }
        return false
    }
}
