/*
 * A key handler for an entry in a focus list. Up always goes to the first requester. Down picks
 * its target from two optional rows with a fallback. Centre or Enter run onClick. All of these act
 * only on key down and are consumed; everything else returns false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class TwoRowKeyHandler(
    private val onClick: () -> Unit,
    private val focusRequesters: List<FocusRequester>,
    private val firstRowEnabled: Boolean,
    private val firstRowIndex: Int,
    private val secondRowEnabled: Boolean,
    private val secondRowIndex: Int,
    private val fallbackIndex: Int
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        when {
            event.type == KeyEventType.KeyDown &&
                event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                // Up targets index 0 no matter where this entry sits in the list.
                focusRequesters[0].requestFocusSafely()
                true
            }

            event.type == KeyEventType.KeyDown &&
                event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_DOWN -> {
                // The first row wins whenever it is enabled, and secondRowEnabled is checked only
                // otherwise. For example, with firstRowEnabled false, secondRowEnabled true and
                // secondRowIndex 3, Down focuses requester 3. If both flags are false, it goes to
                // fallbackIndex.
                val nextIndex = when {
                    firstRowEnabled -> firstRowIndex
                    secondRowEnabled -> secondRowIndex
                    else -> fallbackIndex
                }
                focusRequesters[nextIndex].requestFocusSafely()
                true
            }

            event.type == KeyEventType.KeyDown &&
                (event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
                    event.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_ENTER) -> {
                onClick()
                true
            }

            else -> false
        }
}
