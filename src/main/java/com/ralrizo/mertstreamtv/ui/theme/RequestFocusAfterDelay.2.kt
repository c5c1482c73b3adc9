/*
 * Waits 150 ms, then calls requestFocusSafely, catching and ignoring any thrown Exception.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestFocusAfterDelay(focusRequester: FocusRequester) {
    delay(150)
    try { focusRequester.requestFocusSafely() }
    catch (e: Exception) { }
}
