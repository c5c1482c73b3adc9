/*
 * Gives the home screen a starting focus after a short delay, and acts as a timeout for a pending
 * focus restore.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

/**
 * Focuses the first requester when no key is remembered.
 * Otherwise waits, and if a restore is still pending, clears it and falls back to the first requester.
 */
internal suspend fun requestInitialFocus(focusRequesters: List<FocusRequester>) {
    delay(100)
    if (HomeFocusMemory.savedKey == null) {
        // runCatching swallows failures such as an empty list or a requester that is not attached.
        runCatching { focusRequesters[0].requestFocus() }
        return
    }
    delay(5000)
    if (HomeFocusMemory.restoreRequested) {
        HomeFocusMemory.restoreRequested = false
        HomeFocusMemory.savedKey = null
        runCatching { focusRequesters[0].requestFocus() }
    }
}
