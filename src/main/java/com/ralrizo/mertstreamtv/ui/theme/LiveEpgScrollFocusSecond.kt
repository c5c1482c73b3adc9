/*
 * Scrolls a lazy list to the given index and pauses 50 ms so the target can compose. It then
 * requests focus through the requester and discards any exception.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

class LiveEpgScrollFocusSecond(private val state: LazyListState,
    private val index: Int,
    private val requester: FocusRequester) {
    suspend fun run() {
        state.scrollToItem(index)
        kotlinx.coroutines.delay(50)
        try {
            requester.requestFocus()
        } catch (_: Throwable) {}
    }
}
