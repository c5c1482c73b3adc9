/*
 * Forwards an item's details to the selection callback, choosing seriesId for series and streamId
 * for live or vod.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

/** Callback that passes an item's details to the selection handler, picking the id by content type. */
class ContentTypeCallbackAction(
    private val contentType: String,
    private val stream: LiveStream,
    private val onStreamSelected: (Int, String, String, String?, String?) -> Unit
) : () -> Unit {
    override fun invoke() {
        // An unknown type gets 0 here, and a null id from any known type also becomes 0 in the
        // call below.
        val id = when (contentType) {
            "live" -> stream.streamId
            "vod" -> stream.streamId
            "series" -> stream.seriesId
            else -> 0
        }
        onStreamSelected(
            id ?: 0,
            stream.name ?: "",
            stream.streamIcon ?: "",
            stream.rating,
            stream.genre
        )
    }
}
