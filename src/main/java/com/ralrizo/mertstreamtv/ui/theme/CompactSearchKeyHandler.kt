/*
 * Moves focus sideways through a row of focus requesters in response to D-pad presses, with each
 * handler bound to one item's position in items. Left from the first item jumps to the outer
 * focusRequester, while right from the last item is swallowed so focus stays where it is.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class CompactSearchKeyHandler(
    private val index: Int,
    private val items: List<FocusRequester>,
    private val focusRequester: FocusRequester
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        // Only KeyDown is handled, so key-up events return false and pass through to other
        // handlers.
        if (event.type != KeyEventType.KeyDown) return false
        return when (keyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (index == 0) {
                    // runCatching keeps a requestFocus exception, such as when the target is not
                    // attached, from escaping the key handler.
                    runCatching { focusRequester.requestFocus() }
                } else {
                    runCatching { items[index - 1].requestFocus() }
                }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (index != items.lastIndex) {
                    runCatching { items[index + 1].requestFocus() }
                }
                // Returning true consumes the key even when nothing moves, e.g. right at
                // lastIndex.
                true
            }
            else -> false
        }
    }
}
