/*
 * Waits 150 milliseconds, then requests focus from the given requester, discarding any exception
 * the request throws.
 */
package com.ralrizo.mertstreamtv.premiumfolders

internal suspend fun kotlinx.coroutines.CoroutineScope.requestFocusAfterDelay(focusRequester: androidx.compose.ui.focus.FocusRequester) {
    kotlinx.coroutines.delay(150)
    runCatching { focusRequester.requestFocus() }
}
