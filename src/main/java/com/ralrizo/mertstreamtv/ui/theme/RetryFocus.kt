/*
 * Asks a focus requester for focus again and again until one try succeeds or the tries run out,
 * pausing briefly between tries.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Tries to request focus up to 15 times, waiting 16 ms after each failed try.
 */
suspend fun retryFocus(requester: FocusRequester) {
    // At most 15 tries; after the last failure it still waits, then returns without an error, so
    // the worst case adds 15 waits of 16 ms, 240 ms in total.
    for (index in 0 until 15) {
        runCatching {
            requester.requestFocus()
            // runCatching is inline, so this returns from retryFocus itself after the first try
            // that does not throw; e.g. success on the third try comes after two 16 ms waits.
            return
        }.onFailure {
            // The pause runs outside the caught block, so cancelling the calling coroutine during
            // it ends the loop instead of being caught.
            delay(16L)
        }
    }
}
