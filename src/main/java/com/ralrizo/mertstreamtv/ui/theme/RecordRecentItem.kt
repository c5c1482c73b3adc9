/*
 * Reports the item being watched to the session sync manager, with its playing flag and last
 * position read at the moment of the call. Nothing happens when no manager is set.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.model.RecentItem

suspend fun recordRecentItem(
    itemId: String,
    itemName: String,
    seriesId: String?,
    isPlayingState: MutableState<Boolean>,
    positionState: MutableLongState
) {
    // A non-null seriesId marks the entry as a series, otherwise as a single video.
    MertStreamApp.sessionSyncManager
        ?.updateState(
            currentItem =
                RecentItem(
                    id =
                        itemId,
                    name = itemName,
                    poster = "",
                    type = if (seriesId != null) "series" else "vod"
                ),
            isPlaying =
                isPlayingState.value,
            position = positionState.longValue
        )
}
