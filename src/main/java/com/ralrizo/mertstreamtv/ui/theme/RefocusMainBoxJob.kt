/*
 * Tries to focus the main box up to six times, 40 ms apart, and stops as soon as the root view
 * reports focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

@Composable
private fun RefocusMainBoxJob(
    rootView: View,
    focusRequester: FocusRequester,
) {
    LaunchedEffect(rootView, focusRequester) {
        var attempts = 0
        while (attempts < 6) {
            // A failing requestFocus is swallowed, so the loop still retries instead of ending.
            runCatching { focusRequester.requestFocus() }
            if (rootView.hasFocus()) {
                break
            }
            attempts++
            // No wait after the last attempt
            if (attempts < 6) delay(40)
        }
    }
}
