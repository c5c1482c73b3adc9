/*
 * If visible at start, waits seven seconds, then hides and requests focus through requester;
 * visibility is checked only once, before the wait.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal class LivePlayerScreenCoroutine23(
    val visible: MutableState<Boolean>,
    val requester: FocusRequester,
) {
    suspend fun invoke() {
        if (visible.value) { kotlinx.coroutines.delay(7000); visible.value = false; requestFocusSafely(requester) }
    }
}
