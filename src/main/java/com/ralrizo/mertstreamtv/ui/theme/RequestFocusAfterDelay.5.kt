/*
 * Waits 100 ms, then requests focus, swallowing any exception so the calling coroutine continues.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** Kısa gecikme sonrası focus talebi. */
internal suspend fun requestFocusAfterDelay(fr: FocusRequester) {
    delay(100)
    try {
        fr.requestFocus()
    } catch (_: Exception) { }
}
