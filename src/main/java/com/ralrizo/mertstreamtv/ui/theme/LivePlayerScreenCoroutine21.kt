/*
 * While the screen is visible and channels exist, repeatedly pulls focus to the view and then to
 * the first requester, up to ten tries.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal class LivePlayerScreenCoroutine21(
    val view: View,
    val visibleState: MutableState<Boolean>,
    val channelsState: MutableState<List<Any>>,
    val overlayState: MutableState<Boolean>,
    val requesters: List<FocusRequester>,
) {
    suspend fun invoke() {
        // Only runs while visible
        if (!visibleState.value) return
        // and while the channel list is not empty
        val channelsSnapshot = channelsState.value
        if (channelsSnapshot.isEmpty()) return

        // Retry loop: try a few times at short intervals with longer initial delay
        val attempts = 10
        val initialDelay = 150L
        val retryDelay = 60L
        var attempt = 0
        // The first try comes at 150 ms, then one every 60 ms, so ten tries span about 150 + 9×60
        // = 690 ms; the loop stops early once visibleState turns false.
        while (attempt < attempts && visibleState.value) {
            kotlinx.coroutines.delay(if (attempt == 0) initialDelay else retryDelay)
            // On later attempts, stop once overlayState is set
            if (attempt > 0 && overlayState.value) break
            if (!view.hasFocus()) runCatching { view.requestFocus() }
            // With getOrNull, an empty requesters list turns this step into a no-op.
            runCatching { requesters.getOrNull(0)?.requestFocus() }
            attempt++
        }
    }
}
