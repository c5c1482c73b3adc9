/*
 * Handles keys while content is not focused: a left D-pad press focuses the selected tab's
 * requester, and a right press is swallowed. Every other event returns false and passes on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class KeyHandlerLambda(
    private val contentFocused: MutableState<Boolean>,
    private val tabRequesters: List<FocusRequester>,
    private val selectedTabIndex: MutableIntState,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        return when {
            // Only KeyDown matches, so the key-up of the same left or right press returns false.
            keyEvent.type == KeyEventType.KeyDown &&
                nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_LEFT &&
                !contentFocused.value -> {
                // The index is read from selectedTabIndex at press time. A bad index or a focus
                // failure is swallowed, and the event is still consumed.
                runCatching { tabRequesters[selectedTabIndex.intValue].requestFocus() }
                true
            }

            keyEvent.type == KeyEventType.KeyDown &&
                nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_RIGHT &&
                !contentFocused.value -> true

            else -> false
        }
    }
}
