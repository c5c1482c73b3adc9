/*
 * Key handler of one row of the lazy category list (CategoryItemsLambda). Right closes the
 * category panel and moves focus to the first channel; Left moves it to the last requester (the
 * panel before the list). A locked row keeps Right, so its channels open only through the PIN.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CategoryScrollKeyHandler(
    private val isLocked: Boolean,
    private val focusRequesters: List<FocusRequester>,
    private val scope: CoroutineScope,
    private val expandedState: MutableState<Boolean>,
    private val firstRequester: FocusRequester,
    private val focusedState: MutableState<Boolean>,
    private val lastRequester: FocusRequester
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key.nativeKeyCode) {
            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isLocked) return true
                expandedState.value = false
                focusedState.value = true
                scope.launch { runCatching { firstRequester.requestFocus() } }
                true
            }
            AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
                runCatching { lastRequester.requestFocus() }.isSuccess
            }
            else -> false
        }
    }
}
