/*
 * Handles D-pad key-downs for the first of two focusable columns, but only while focusIndex is 0.
 * Up sends focus to topRequester, and down or right sends it to the second requester. Those keys
 * return true so they are consumed, and any other key or state returns false and passes on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/** İlk sütun key handler: ↓↑→ */
internal class FirstColumnKeyHandler(
    private val focusIndex: androidx.compose.runtime.MutableIntState,
    private val topRequester: FocusRequester,
    private val requesters: List<FocusRequester>
) : Function1<KeyEvent, Boolean> {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent
        val nativeEvent = event.nativeKeyEvent
        // Key-up events and any focusIndex other than 0 fall through, so this handler pairs with
        // SecondColumnKeyHandler, which checks index 1.
        if (event.type == KeyEventType.KeyDown && focusIndex.intValue == 0) {
            when (nativeEvent.keyCode) {
                NativeKeyEvent.KEYCODE_DPAD_UP -> {
                    // requestFocus throws if the requester is not attached to a node; the error is
                    // swallowed and the key still counts as handled.
                    try { topRequester.requestFocus() } catch (_: Throwable) {}
                    return true
                }
                NativeKeyEvent.KEYCODE_DPAD_DOWN, NativeKeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // requesters needs at least two entries; with fewer, the index error is caught
                    // by the same catch and the key is still consumed.
                    try { requesters[1].requestFocus() } catch (_: Throwable) {}
                    return true
                }
            }
        }
        return false
    }
}
