/*
 * Key listener for settings: on key-down, D-pad Up calls onBack and consumes the event while the
 * overlay is hidden, D-pad Down is consumed only while it is hidden, and all other keys pass
 * through.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class LivePlayerSettingsKeyHandler(
    private val onBack: () -> Unit,
    private val showSettingsOverlay: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up events return false, so each press acts once and is not handled a second time on
        // release.
        if (event.type != KeyEventType.KeyDown) {
            return false
        }
        return when (event.nativeKeyEvent.keyCode) {
            AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                if (!showSettingsOverlay.value) {
                    onBack()
                    true
                } else {
                    false
                }
            }
            AndroidKeyEvent.KEYCODE_DPAD_DOWN -> !showSettingsOverlay.value
            else -> false
        }
    }
}
