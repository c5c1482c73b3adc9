/*
 * Handles D-pad keys for the history entry at index: up and down move between neighbours in items,
 * and right jumps to requester. Returning true stops the key from being passed on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class SearchHistoryKeyNavigator(
    private val index: Int,
    private val items: List<FocusRequester>,
    private val requester: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        var handled = false
        if (event.type == KeyEventType.KeyDown) {
            when (native.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                    // The first entry has nothing above it, so up stays unhandled there and can
                    // move focus out of the list.
                    val req = if (index == 0) null else items[index - 1]
                    if (req != null) {
                        runCatching { req.requestFocus() }
                        handled = true
                    }
                }
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Down is consumed even on the last entry, which keeps focus inside the list;
                    // with 5 items, index 4 just swallows the key.
                    if (index < items.lastIndex) runCatching { items[index + 1].requestFocus() }
                    handled = true
                }
                android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    runCatching { requester.requestFocus() }
                    handled = true
                }
            }
        }
        return handled
    }
}
