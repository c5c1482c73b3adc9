/*
 * Builds a handler for Enter and D-pad center key-downs. The first key-down either clears the
 * stored folder id or, if none is stored, calls the back callback. Every such key-down is reported
 * as handled, repeats included, and all other events pass through.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal fun selectKeyHandler(onBackWithReset: () -> Unit, updateLastFocusedFolderId: MutableState<Long?>): (KeyEvent) -> Boolean = { event ->
        if (event.type == KeyEventType.KeyDown &&
            (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER ||
             event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        ) {
            // Repeated key-downs are consumed without acting again
            if (event.nativeKeyEvent.repeatCount == 0) {
                // For example, with id 42 stored, the first press sets the id to null and stays on
                // the screen. A second press then finds null and calls onBackWithReset.
                if (updateLastFocusedFolderId.value != null) { updateLastFocusedFolderId.value = null } else { onBackWithReset() }
            }
            true
        } else false
    }
