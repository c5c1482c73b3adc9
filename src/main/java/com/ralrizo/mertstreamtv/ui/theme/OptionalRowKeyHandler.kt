/*
 * A key handler like the two-row one but with a nullable click action. Up goes to the second
 * requester, and Down picks between two row indices with no fallback. Centre or Enter invoke
 * onClick if there is one. Only key-down events are handled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class OptionalRowKeyHandler(
    private val onClick: (() -> Unit)?,
    private val focusRequesters: List<FocusRequester>,
    private val firstRowEnabled: Boolean,
    private val firstRowIndex: Int,
    private val secondRowIndex: Int
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        when {
            event.type == KeyEventType.KeyDown &&
                event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                // Up is fixed at index 1, so the list must hold at least two requesters.
                focusRequesters[1].requestFocusSafely()
                true
            }

            event.type == KeyEventType.KeyDown &&
                event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_DOWN -> {
                // For example, firstRowEnabled false with secondRowIndex 4 focuses requester 4.
                // secondRowIndex is used whenever the first row is off, without checking whether
                // that row is enabled.
                val nextIndex = if (firstRowEnabled) firstRowIndex else secondRowIndex
                focusRequesters[nextIndex].requestFocusSafely()
                true
            }

            event.type == KeyEventType.KeyDown &&
                (event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
                    event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_ENTER) -> {
                // When onClick is null, Centre and Enter still return true, so the key is consumed
                // but nothing happens.
                onClick?.invoke()
                true
            }

            else -> false
        }
}
