/*
 * Key predicate held as a single shared object; it returns true only when both the event type and
 * the key code match, and false for every other event.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlin.jvm.functions.Function1

internal object SettingsScreenKeyLambda : Function1<KeyEvent, Boolean> {
    // Matches key code 22 (DPAD_RIGHT) when the event type is 2.
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        return keyEvent.type == KeyEventType.KeyDown && nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT
    }
}
