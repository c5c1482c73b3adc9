/*
 * Saves the current channel as a recent "live" item through the session sync manager, using the
 * channel's position as its id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem

suspend fun recentWriteTask(
    previousPosition: MutableIntState,
    currentStream: MutableState<LiveStream?>,
    selectedCategory: MutableState<String>,
    isShowingEpg: MutableState<Boolean>
) {
    // The safe call makes this do nothing when sessionSyncManager is null.
    MertStreamApp.sessionSyncManager?.updateState(
        RecentItem(
            previousPosition.intValue.toString(),
            currentStream.value?.name ?: "Bilinmeyen",
            currentStream.value?.streamIcon ?: "",
            "live",
            selectedCategory.value,
            currentStream.value?.customUrl
        ),
        isShowingEpg.value,
        0L
    )
}
