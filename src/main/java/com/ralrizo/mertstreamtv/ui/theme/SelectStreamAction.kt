/*
 * Selects a stream by storing its name, or an empty string when it has none, in one state and the
 * stream itself in another.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.model.LiveStream

class SelectStreamAction(
    private val stream: LiveStream,
    private val nameState: MutableState<String>,
    private val streamState: MutableState<LiveStream?>
) : () -> Unit {
    override fun invoke() {
        nameState.value = stream.name ?: ""
        streamState.value = stream
    }
}
