/*
 * Copies the pending stream into the current one, at once for the first selection and after 150 ms
 * otherwise, so rapid changes settle before use.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.delay

private suspend fun selectedStreamDebounce(
    currentStream: MutableState<LiveStream?>,
    pendingStream: State<LiveStream?>
) {
    if (currentStream.value == null) {
        currentStream.value = pendingStream.value
        return
    }
    delay(150L)
    currentStream.value = pendingStream.value
}
