/*
 * Key listener for a folder item row whose behaviour depends on whether the row is selected for
 * moving. When isSelected is true, up and down call onUp and onDown and back calls onBack. When it
 * is false, left and right move focus to the given requesters, and up, down and back pass through.
 * isSelected is fixed when the handler is built, so a new handler is needed after the selection
 * changes.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class PremiumFolderItemDpadHandler(
    private val isSelected: Boolean,
    private val onUp: () -> Unit,
    private val onDown: () -> Unit,
    private val onBack: () -> Unit,
    private val leftRequester: FocusRequester,
    private val rightRequester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only key-down is handled, so key-up always returns false.
        if (event.type != KeyEventType.KeyDown) {
            return false
        }

        return when (event.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                // When the row is not selected, up returns false so the list's normal focus
                // movement goes to the next row.
                if (isSelected) {
                    onUp()
                    true
                } else {
                    false
                }
            }

            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (isSelected) {
                    onDown()
                    true
                } else {
                    false
                }
            }

            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (isSelected) {
                    // Left and right are consumed in both states, so while the row is selected
                    // focus stays on it.
                    true
                } else {
                    runCatching { leftRequester.requestFocus() }
                    true
                }
            }

            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isSelected) {
                    true
                } else {
                    runCatching { rightRequester.requestFocus() }
                    true
                }
            }

            android.view.KeyEvent.KEYCODE_BACK -> {
                // When the row is not selected, back returns false so the default back handling
                // still runs.
                if (isSelected) {
                    onBack()
                    true
                } else {
                    false
                }
            }

            else -> false
        }
    }
}
