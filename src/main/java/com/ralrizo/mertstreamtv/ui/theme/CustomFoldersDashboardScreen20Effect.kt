/*
 * Runs inside a coroutine; if that coroutine is cancelled during the 150 ms wait, no focus request
 * is made.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Requests focus on [focusRequester] after a short delay.
 */
internal suspend fun CustomFoldersDashboardScreen20Effect(focusRequester: FocusRequester) {
    delay(150)
    // requestFocus throws when the requester is not attached to a node; runCatching drops that
    // failure.
    runCatching {
        focusRequester.requestFocus()
    }
}
