/*
 * Whether a remote key event is a short press of OK: the release of the centre, Enter, numpad
 * Enter or gamepad A key, held no longer than the given time (a longer hold is a long press).
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent

fun KeyEvent.isConfirmKeyPressed(timeout: Long): Boolean =
    action == KeyEvent.ACTION_UP &&
        (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER ||
            keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A) &&
        eventTime - downTime <= timeout
