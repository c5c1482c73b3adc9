/*
 * Key handler for the item above the folder rows: on key-down, DPAD down focuses the first row, or
 * the fallback when the list is empty, and consumes the event.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * Moves focus down from the top item to the first folder row, or to the fallback when there are no rows.
 */
internal class FolderSelectionDialogKeyListener11(val requesters: List<FocusRequester>, val fallbackRequester: FocusRequester) : Function1<KeyEvent, Boolean> {

    override fun invoke(event: KeyEvent): Boolean {
      val nativeKey = event.nativeKeyEvent
      return if (event.type == KeyEventType.KeyDown) {
        if (nativeKey.keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
          // runCatching discards a failed focus request but the handler still returns true, while
          // other keys and key-up return false.
          runCatching { (requesters.firstOrNull() ?: fallbackRequester).requestFocus() }
          true
        } else {
          false
        }
      } else {
        false
        }
    }
}
