/*
 * Waits 150 ms before requesting play/pause focus, discarding any exception through runCatching.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private suspend fun focusDelay(playPauseFocusRequester: FocusRequester) {
    delay(150)
    runCatching {
        playPauseFocusRequester.requestFocusSafely()
    }
}
