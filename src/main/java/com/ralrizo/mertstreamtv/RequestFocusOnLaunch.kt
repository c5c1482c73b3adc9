/*
 * Requests focus once at launch, swallowing any exception so a focus failure never propagates.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.ui.theme.requestFocusSafely

fun requestFocusOnLaunch(focusRequester: FocusRequester) {
    try {
        requestFocusSafely(focusRequester)
    } catch (_: Exception) {}
}
