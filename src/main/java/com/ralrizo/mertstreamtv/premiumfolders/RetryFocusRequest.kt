/*
 * Moves focus from the channel RecyclerView to a Compose target and retries, because a single
 * request may throw or may not take effect at once.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import kotlinx.coroutines.delay

// Requests focus up to 10 times, waiting 40 ms between attempts, until the state reports focus.
internal suspend fun retryFocusRequest(
    listController: ChannelListController,
    focusState: MutableState<Boolean>,
    focusRequester: FocusRequester
) {
    listController.recyclerView?.clearFocus()
    repeat(10) { attempt ->
        if (focusState.value) return
        // The first attempt runs with no delay, so the worst case is nine waits, about 360 ms in
        // total.
        if (attempt > 0) delay(40L)
        // An exception here is swallowed and the next attempt tries again.
        runCatching { focusRequester.requestFocus() }
    }
}
