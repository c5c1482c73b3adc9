/*
 * Coroutine block that waits 300 ms, then moves focus to the first requester and ignores any
 * failure.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedFocusRequest(
    private val requesters: List<FocusRequester>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay is cancellable, so if the launching scope ends within 300 ms the focus request
        // never runs.
        delay(300)
        try { requesters[0].requestFocus() } catch (_: Throwable) {}
    }
}
