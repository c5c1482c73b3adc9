/*
 * Focuses the first requester in the list, or the separate fallback requester when the list is
 * empty.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class RequestFirstFocusAction(
    private val requesters: List<FocusRequester>,
    private val fallbackRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from the lookup or from requestFocus is caught and dropped.
        runCatching {
            val target = requesters.firstOrNull() ?: fallbackRequester
            target.requestFocus()
        }
    }
}
