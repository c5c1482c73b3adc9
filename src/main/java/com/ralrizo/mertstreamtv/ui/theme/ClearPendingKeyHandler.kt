/*
 * When Center or Enter is released, lowers the visibility flag through setSettingsFlag, clears the
 * pending value and consumes the event. Every other event returns false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class ClearPendingKeyHandler(
	private val visibleState: MutableState<Boolean>,
	private val pendingState: MutableState<Any?>
) : (KeyEvent) -> Boolean {
	override fun invoke(event: KeyEvent): Boolean {
		val nativeEvent = event.nativeKeyEvent
		// Key-downs, including those of Center and Enter, are not handled, so only the release
		// triggers the reset.
		if (event.type == KeyEventType.KeyUp) {
			if (nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
				nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_ENTER
			) {
				visibleState.value = false
				pendingState.value = null
				return true
			}
		}
		return false
	}
}
