/*
 * Suspend effect body that moves focus to the given requester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class ContinueWatchingFocusRequest(
    private val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(effectScope: CoroutineScope) {
        // runCatching discards any exception from requestFocus, so a failed request ends silently.
        runCatching { focusRequester.requestFocus() }
    }
}
