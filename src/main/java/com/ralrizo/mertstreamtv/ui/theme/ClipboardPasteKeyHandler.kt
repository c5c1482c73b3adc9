/*
 * Consumes every matching key-down even when nothing is pasted, so Enter or D-pad centre never
 * falls through to other handlers.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.ClipboardManager

// Pastes non-empty clipboard text on Enter / D-pad center
internal class ClipboardPasteKeyHandler(
    private val clipboard: ClipboardManager,
    private val onPaste: (String) -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        return if (event.type == KeyEventType.KeyDown && (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            // A null clipboard, missing text or empty text all skip onPaste; text made only of
            // whitespace is still passed on.
            clipboard.getText()?.text?.ifEmpty { null }?.let { onPaste(it) }
            true
        } else false
    }
}
