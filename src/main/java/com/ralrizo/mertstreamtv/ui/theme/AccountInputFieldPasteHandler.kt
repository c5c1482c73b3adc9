/*
 * Builds a key listener that pastes clipboard text into a field when DPAD centre or Enter goes
 * down.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.ClipboardManager

private fun AccountInputFieldPasteHandler(clipboardManager: ClipboardManager, paste: (String) -> Unit): (KeyEvent) -> Boolean {
    return { keyEvent ->
        if (keyEvent.type == KeyEventType.KeyDown &&
            (keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
            keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            
            // When the clipboard holds no text, getText() gives null, which becomes an empty
            // string. Empty text is never passed to paste, so the field keeps its current value.
            val clipboardText = clipboardManager.getText()?.text ?: ""
            if (clipboardText.isNotEmpty()) {
                paste(clipboardText)
            }
            // The press is consumed even when nothing was pasted, so other handlers never see that
            // Enter.
            true
        } else {
            false
        }
    }
}
