/*
 * Scrolls a lazy list to the given index and waits 50 ms so the item can be composed. It then
 * requests focus through the given requester and ignores any failure.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

class LiveEpgScrollFocusFirst(private val state: LazyListState,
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
