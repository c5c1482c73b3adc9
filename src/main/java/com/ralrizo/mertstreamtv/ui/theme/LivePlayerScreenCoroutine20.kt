/*
 * When visible is true, clears the dialog, search and overlay flags and focusTarget. After 500 ms
 * it requests focus through requester, but only if nothing under view holds focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal class LivePlayerScreenCoroutine20(
    val visible: Boolean,
    val view: View,
    val dialogState: MutableState<Boolean>,
    val searchState: MutableState<Boolean>,
    val overlayState: MutableState<Boolean>,
    val focusTarget: MutableState<Boolean>,
    val requester: FocusRequester,
) {
    suspend fun invoke() {
        if(!visible) return
        dialogState.value = false
        searchState.value = false
        overlayState.value = false
        focusTarget.value = false
        kotlinx.coroutines.delay(500)
        val focused = view.findFocus()
        if (focused == null) {
            // Any exception from the focus request is caught and dropped.
            runCatching { requestFocusSafely(requester) }
        }
    }
}
