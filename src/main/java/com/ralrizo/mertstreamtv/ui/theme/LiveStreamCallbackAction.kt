/*
 * When invoked, forwards a live stream's id, name, icon, rating and genre to the given selection
 * callback, always using streamId.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

/** Callback that passes a live stream's details to the selection handler. */
class LiveStreamCallbackAction(
    private val stream: LiveStream,
    private val onStreamSelected: (Int, String, String, String?, String?) -> Unit
) : () -> Unit {
    override fun invoke() {
        // A null id becomes 0 and a null name or icon becomes an empty string, while rating and
        // genre stay nullable.
        onStreamSelected(
            stream.streamId ?: 0,
            stream.name ?: "",
            stream.streamIcon ?: "",
            stream.rating,
            stream.genre
        )
    }
}
