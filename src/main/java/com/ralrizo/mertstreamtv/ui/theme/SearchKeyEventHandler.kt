/*
 * Handles hardware keys on the search field as a (KeyEvent) -> Boolean, so an instance can be
 * passed straight to onKeyEvent, and returning true consumes the key. A confirm key saves history,
 * hides the keyboard, clears focus and sets submitted. DPAD down on an empty query moves focus to
 * the first result requester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.SoftwareKeyboardController

class SearchKeyEventHandler(
    private val focusRequesters: List<FocusRequester>,
    private val context: Context,
    private val query: MutableState<String>,
    private val searchActive: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val submitted: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        return when {
            // DPAD center (23) or Enter (66) pressed: run the search
            event.type == KeyEventType.KeyDown && (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER) -> {
                saveSearchHistory(context, query, searchActive)
                try {
                    keyboardController?.hide()
                } catch (_: Throwable) {
                }
                try {
                    focusManager.clearFocus(force = false)
                } catch (_: Throwable) {
                }
                submitted.value = true
                true
            }
            // DPAD down (20) on an empty query moves focus to the first item
            event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN && query.value.isEmpty() -> {
                if (focusRequesters.isNotEmpty()) {
                    try {
                        if (event.type == KeyEventType.KeyUp) {
                            focusRequesters[0].requestFocus()
                        }
                    } catch (_: Throwable) {
                    }
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
