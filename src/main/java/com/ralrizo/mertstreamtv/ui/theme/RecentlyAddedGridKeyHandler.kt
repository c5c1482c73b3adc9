/*
 * Builds the key handler for the grid item at index, moving focus between neighbouring items and
 * out of the grid with the D-pad. Every D-pad direction is consumed on key down, while other keys
 * and key-up events return false so they propagate.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal fun RecentlyAddedGridKeyHandler(
    index: Int,
    entries: List<RecentEntry>,
    gridRowCrossesRequesters: List<FocusRequester>,
    gridItemRequesters: List<FocusRequester>,
    viewToggleFocusRequester: FocusRequester
): (KeyEvent) -> Boolean = { event ->
    when (event.type) {
        KeyEventType.KeyDown -> {
            when (event.nativeKeyEvent.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // Right from the last entry jumps to the view toggle. For example, with 5
                    // entries, index 4 goes to the toggle and index 2 goes to item 3.
                    if (index == entries.lastIndex) {
                        try { viewToggleFocusRequester.requestFocus() } catch (e: Throwable) {}
                    } else {
                        try { gridItemRequesters[index + 1].requestFocus() } catch (e: Throwable) {}
                    }
                    true
                }
                android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (index != 0) {
                        try { gridItemRequesters[index - 1].requestFocus() } catch (e: Throwable) {}
                    }
                    true
                }
                android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                    // Up is consumed with no action, so focus stays on the item.
                    true
                }
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                    try { gridRowCrossesRequesters.getOrNull(0)?.requestFocus() } catch (e: Throwable) {}
                    true
                }
                else -> false
            }
        }
        else -> false
    }
}
