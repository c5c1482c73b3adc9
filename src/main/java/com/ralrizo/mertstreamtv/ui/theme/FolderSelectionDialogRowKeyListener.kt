/*
 * Per-row key handler: DPAD up and down move focus to the neighbouring row's requester by index,
 * and fall back to a fixed requester at either end of the list.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * Moves focus between folder rows with DPAD up/down, using the fallbacks past either end.
 */
internal class FolderSelectionDialogRowKeyListener(val requesters: List<FocusRequester>, val index: Int, val downFallbackRequester: FocusRequester, val upFallbackRequester: FocusRequester) : Function1<KeyEvent, Boolean> {

    override fun invoke(event: KeyEvent) = run {
      val nativeKey = event.nativeKeyEvent
      if (event.type == KeyEventType.KeyDown) {
        when (nativeKey.keyCode) {
          android.view.KeyEvent.KEYCODE_DPAD_UP -> {
            // For index 0, getOrNull(-1) is null, so upFallbackRequester takes focus. A failed
            // request is swallowed and the event is still consumed.
            runCatching { (requesters.getOrNull(index - 1) ?: upFallbackRequester).requestFocus() }
              true
          }
          android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
            // For the last row, for example index 4 of 5, getOrNull(5) is null, so
            // downFallbackRequester takes focus.
            runCatching { (requesters.getOrNull(index + 1) ?: downFallbackRequester).requestFocus() }
            true
          }
          else -> false
        }
      } else {
         false
        }
    }
}
