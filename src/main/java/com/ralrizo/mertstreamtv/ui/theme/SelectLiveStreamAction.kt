/*
 * Makes a live stream the current selection as a RecentItem of type "live", then sets the visible
 * flag to true; it is used as a no-argument callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem

/** Callback that selects a live stream as the current item and sets the visible flag. */
class SelectLiveStreamAction(
    private val stream: LiveStream,
    private val recentItemState: MutableState<RecentItem?>,
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // A null name or icon becomes an empty string.
        recentItemState.value = RecentItem(
            id = stream.streamId.toString(),
            name = stream.name ?: "",
            poster = stream.streamIcon ?: "",
            type = "live"
        )
        // The selection is stored before the flag changes, so anything shown by the flag already
        // sees the new item.
        visibleState.value = true
    }
}
