/*
 * After a 100 ms pause, focuses the first item if the list has any, and ignores any failure of the
 * focus request.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestFocusAfterDelay(items: List<Any>, firstItemFocusRequester: FocusRequester) {
    if (items.isNotEmpty()) {
        delay(100)
        try {
            firstItemFocusRequester.requestFocus()
        } catch (e: Throwable) { }
    }
}
