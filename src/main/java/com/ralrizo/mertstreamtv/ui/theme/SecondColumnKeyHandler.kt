/*
 * Handles D-pad key-downs for the second column, but only while focusIndex is 1. Up sends focus to
 * topRequester, and down or left sends it back to the first requester. Each of those keys returns
 * true whether or not the focus request succeeds, while other keys and key-up events return false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/** İkinci sütun key handler: ↓↑← */
internal class SecondColumnKeyHandler(
    private val focusIndex: androidx.compose.runtime.MutableIntState,
    private val topRequester: FocusRequester,
    private val requesters: List<FocusRequester>
) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent
        val nativeEvent = event.nativeKeyEvent
        // Only the key-down half is handled, so the matching key-up returns false here.
        if (event.type == KeyEventType.KeyDown && focusIndex.intValue == 1) {
            when (nativeEvent.keyCode) {
                NativeKeyEvent.KEYCODE_DPAD_UP -> {
                    try { topRequester.requestFocus(); return true } catch (_: Throwable) { return true }
                }
                NativeKeyEvent.KEYCODE_DPAD_DOWN, NativeKeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Down and left both land on requesters[0]; an empty list throws inside the
                    // try, and the key is still consumed.
                    try { requesters[0].requestFocus(); return true } catch (_: Throwable) { return true }
                }
            }
        }
        return false
    }
}
