/*
 * Runs onSelect when Center or Enter is released, on key-up rather than key-down. It consumes that
 * release even when onSelect is null, and every other event returns false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class CenterKeySelectHandler(
	private val onSelect: (() -> Unit)?
) : (KeyEvent) -> Boolean {
	override fun invoke(event: KeyEvent): Boolean {
		val nativeEvent = event.nativeKeyEvent
		if (event.type == KeyEventType.KeyUp) {
			if (nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
				nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_ENTER
			) {
				onSelect?.invoke()
				return true
			}
		}
		return false
	}
}
