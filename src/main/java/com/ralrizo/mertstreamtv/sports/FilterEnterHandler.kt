/*
 * On a D-pad center or Enter key-down, makes this chip's filter the selected one and consumes the
 * event. Key-up events and other keys are not consumed.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class FilterEnterHandler(
    private val filter: SportFilter,
    private val selected: MutableState<SportFilter>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        val down = event.type == KeyEventType.KeyDown
        // Key-up is ignored, so one press selects once.
        if (!down) return false
        if (nativeEvent.keyCode != android.view.KeyEvent.KEYCODE_DPAD_CENTER &&
            nativeEvent.keyCode != android.view.KeyEvent.KEYCODE_ENTER) return false
        selected.value = filter
        return true
    }
}
