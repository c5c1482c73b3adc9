/*
 * Key handler for a folder row that, on key-down, selects the folder by id for codes 23 and 66 and
 * moves focus to leftRequester for code 21.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.CustomFolder

class FolderIdKeyHandler(
    private val folder: CustomFolder,
    private val selectedIdState: MutableState<String>,
    private val leftRequester: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Key-up events and all other codes return false, so they reach other handlers.
        if (keyEvent.type != KeyEventType.KeyDown) return false
        return when (keyEvent.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                selectedIdState.value = folder.id
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                // A failed focus request is swallowed, and the key still counts as handled.
                runCatching { leftRequester.requestFocus() }
                true
            }
            else -> false
        }
    }
}
