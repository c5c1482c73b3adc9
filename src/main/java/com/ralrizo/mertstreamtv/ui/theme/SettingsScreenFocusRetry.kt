/*
 * Repeatedly asks a FocusRequester for focus until the view reports holding it, giving up after
 * ten tries.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.View
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestFocusWithRetry(view: View, requester: FocusRequester) {
    // Give the layout time to settle before the first attempt
    delay(150)
    repeat(10) { attempt ->
        try {
            requester.requestFocus()
        } catch (_: Exception) {}

        // Stop once the view holds focus
        if (view.hasFocus()) return
        // Worst case waits 150 + 9 × 150 = 1500 ms.
        if (attempt < 9) delay(150)
    }
}
