/*
 * Waits 150 ms, then asks the requester for focus and swallows any exception the request throws.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

private suspend fun requestFocusAfterDelay(requester: FocusRequester) {
    delay(150)
    try { requester.requestFocus() } catch (_: Throwable) {}
}
