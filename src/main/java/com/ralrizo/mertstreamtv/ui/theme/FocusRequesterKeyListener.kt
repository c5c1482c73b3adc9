/*
 * Key handler for the dialog's confirm button: on DPAD up it sends focus to the last row's
 * requester, or to the fallback when the list is empty.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * Moves focus up from the dialog button to the last folder row, or to the fallback when there are no rows.
 */
internal class FocusRequesterKeyListener(val requesters: List<FocusRequester>, val fallbackRequester: FocusRequester) : Function1<KeyEvent, Boolean> {

    override fun invoke(event: KeyEvent): Boolean {
      val nativeKey = event.nativeKeyEvent
      // Only key-down is handled, so key-up and other keys return false and pass on to other
      // handlers.
      return if (event.type == KeyEventType.KeyDown) {
        if (nativeKey.keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
          // runCatching swallows any exception from requestFocus, such as one from an unattached
          // requester, and the event still counts as consumed.
          runCatching { (requesters.lastOrNull() ?: fallbackRequester).requestFocus() }
          true
        } else {
          false
        }
      } else {
         false
        }
    }
}
