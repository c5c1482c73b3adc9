/*
 * Requests focus only when shouldRequestFocus is true, and catches and drops any exception the
 * request throws.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.ui.focus.FocusRequester

private suspend fun requestFocusIfNeeded(shouldRequestFocus: Boolean, requester: FocusRequester) {
    if (shouldRequestFocus) {
        runCatching { requester.requestFocus() }
    }
}
