/*
 * Key handler for one folder row: on key-down, codes 23 and 66 select the folder by writing its id
 * and name into shared state, code 22 focuses rightRequester, and code 21 focuses the requester at
 * this row's index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.ralrizo.mertstreamtv.CustomFolder

class FolderKeyHandler(
    private val folder: CustomFolder,
    private val selectedIdState: MutableState<String>,
    private val selectedNameState: MutableState<String>,
    private val rightRequester: FocusRequester,
    private val requesters: List<FocusRequester>,
    private val index: Int
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Key-up events are never consumed.
        if (keyEvent.type != KeyEventType.KeyDown) return false
        return when (keyEvent.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                selectedIdState.value = folder.id
                selectedNameState.value = folder.name
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                runCatching { rightRequester.requestFocus() }
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                // getOrNull turns an index outside the list into a no-op rather than an exception;
                // the key is consumed either way.
                runCatching { requesters.getOrNull(index)?.requestFocus() }
                true
            }
            else -> false
        }
    }
}
