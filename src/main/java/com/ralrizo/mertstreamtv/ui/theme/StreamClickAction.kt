/*
 * Turns a LiveStream and a selection callback into a no-argument click handler that a clickable
 * modifier can take directly.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream

internal class StreamClickAction(
    private val stream: LiveStream,
    private val onSelect: (Int, String, String?) -> Unit
) : Function0<Unit> {
    /**
     * The selection list's form: a click picks [stream] for the key at the current [index] of
     * [keys], into [selectedStream] and [selectedKey].
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        stream: LiveStream,
        context: Context,
        keys: List<Any?>,
        selectedStream: MutableState<LiveStream?>,
        index: MutableIntState,
        selectedKey: MutableState<Any?>
    ) : this(stream, { _, _, _ ->
        selectedStream.value = stream
        selectedKey.value = keys[index.intValue]
    })

    override fun invoke() {
        // A series entry has no stream id and goes by its series id, as the selection list ticks
        // it; a stream with neither id makes the click do nothing. A missing name is passed on as
        // an empty string.
        val id = stream.streamId ?: stream.seriesId ?: return
        onSelect(id, stream.name ?: "", stream.streamIcon)
    }
}
