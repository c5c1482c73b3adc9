/*
 * Suspends 300 ms and then asks focusRequester for focus, but only if the loading flag is true
 * when called; runCatching drops any failure from the request.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.ui.theme.requestFocusSafely

internal suspend fun requestFocusAfterDelay(
    isPlaylistLoading: MutableState<Boolean>,
    focusRequester: FocusRequester
) {
    if (!isPlaylistLoading.value) return
    kotlinx.coroutines.delay(300)
    runCatching {
        focusRequester.requestFocusSafely()
    }
}
