/*
 * Consumes D-pad center and Enter presses on key-down by returning true. Key-up events and all
 * other keys return false, so they stay unhandled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as NativeKeyEvent

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

fun channelItemRowKeyHandler(keyEvent: KeyEvent): Boolean =
	if (keyEvent.type == KeyEventType.KeyDown) {
		when (keyEvent.nativeKeyEvent.keyCode) {
			NativeKeyEvent.KEYCODE_DPAD_CENTER, NativeKeyEvent.KEYCODE_ENTER -> {
				true
			}
			
			else -> false
		}
	} else false
