/*
 * Key listener that runs the optional callback and consumes matching key-down presses; every other
 * event is reported as unhandled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlin.jvm.functions.Function1

/** DPAD_CENTER veya ENTER tuşuna basıldığında onSelect çağırır; diğer tuşlar false döner. */
internal class ConfirmKeyHandler(val onSelect: (() -> Unit)?) : Function1<KeyEvent, Boolean> {
    override fun invoke(ev: KeyEvent): Boolean {
        val nativeEvent = ev.nativeKeyEvent
        // Only KeyDown matches, so the matching KeyUp returns false and passes on; a null onSelect
        // still consumes the press.
        if (ev.type == KeyEventType.KeyDown && (nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || nativeEvent.keyCode == 66)) {
            onSelect?.invoke()
            return true
        }
        return false
    }
}
