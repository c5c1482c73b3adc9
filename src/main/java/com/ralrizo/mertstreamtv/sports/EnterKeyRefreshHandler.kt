/*
 * Handles a D-pad center or Enter key-down by raising the refreshing flag and asking the model to
 * refresh, then consumes the event. Key-up events and all other keys pass through unconsumed.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class EnterKeyRefreshHandler(
    private val model: SportsViewModel,
    private val refreshing: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        val down = event.type == KeyEventType.KeyDown
        // Acting only on key-down means each press triggers one refresh.
        if (!down) return false
        if (nativeEvent.keyCode != android.view.KeyEvent.KEYCODE_DPAD_CENTER &&
            nativeEvent.keyCode != android.view.KeyEvent.KEYCODE_ENTER) return false
        refreshing.value = true
        model.refresh()
        return true
    }
}
