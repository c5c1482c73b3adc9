/*
 * Consumes left and right D-pad presses on key-down by returning true. Key-up events and every
 * other key return false, so they stay unhandled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as NativeKeyEvent

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

fun categoryItemRowKeyHandler(keyEvent: KeyEvent): Boolean =
	if (keyEvent.type == KeyEventType.KeyDown) {
		when (keyEvent.nativeKeyEvent.keyCode) {
			NativeKeyEvent.KEYCODE_DPAD_LEFT, NativeKeyEvent.KEYCODE_DPAD_RIGHT -> {
				true
			}
			
			else -> false
		}
	} else false
