/*
 * Turns a LiveStream and a selection callback into a no-argument click handler that a clickable
 * modifier can take directly.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

internal class StreamClickAction(
    private val stream: LiveStream,
    private val onSelect: (Int, String, String?) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // A stream without an id makes the click do nothing. A missing name is passed on as an
        // empty string.
        val id = stream.streamId ?: return
        onSelect(id, stream.name ?: "", stream.streamIcon)
    }
}
