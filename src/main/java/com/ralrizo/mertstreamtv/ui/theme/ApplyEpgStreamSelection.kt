/*
 * Reconciles the EPG selection with the current stream list and updates the caller's shared
 * Compose states. It picks a stream in this order: the requested id, the previous selection, a
 * stream built from the recent item, or the first stream. It then may update the current EPG
 * channel id for auto-preview and passes the stream's index to the channel list. It clears the
 * override and scroll-request flags once it has used them.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

/**
 * Seçili kanalı EPG listesiyle eşitler; gerekirse geçerli EPG kanal kimliğini de günceller.
 */
fun applyEpgStreamSelection(
    isEpgModeActive: Boolean,
    streams: List<LiveStream>,
    streamIdToSelect: Int,
    controlsRecentItem: RecentItem?,
    context: Context,
    liveModel: LivePlayerViewModel,
    channelController: ChannelListController,
    selectedEpgStreamId: MutableState<Int?>,
    selectedEpgStream: MutableState<LiveStream?>,
    epgStreamOverridden: MutableState<Boolean>,
    currentEpgChannelId: MutableState<Int?>,
    epgScrollRequested: MutableState<Boolean>
) {
    if (!isEpgModeActive || streams.isEmpty()) return

    // A request counts only when the id is non-zero and differs from the stored one. For example,
    // streamIdToSelect 42 with a stored 42 gives null, so the previous selection is looked up
    // instead.
    val requestedId =
        if (streamIdToSelect != 0 && selectedEpgStreamId.value != streamIdToSelect) {
            streamIdToSelect
        } else {
            null
        }

    var selected = if (requestedId != null) {
        streams.firstOrNull { it.streamId == streamIdToSelect }
    } else {
        selectedEpgStream.value?.streamId?.let { idx ->
            streams.firstOrNull { it.streamId == idx }
        }
    }

    if (selected == null) {
        val recent = controlsRecentItem
        // If the requested id is missing from the list but matches the recent item, a LiveStream
        // is built from that item. That stream is not in streams, so indexOf later returns -1.
        selected = if (requestedId != null && recent != null && recent.id.toIntOrNull() == streamIdToSelect) {
            LiveStream(
                streamId = streamIdToSelect,
                categoryId = recent.categoryId ?: "0",
                name = recent.name,
                streamIcon = recent.poster,
                customUrl = recent.customUrl
            )
        } else {
            streams.first()
        }
    }

    selectedEpgStream.value = selected
    // The id is stored only when the requested stream was found or built, not when the code fell
    // back to the first stream.
    if (requestedId != null && selected.streamId == requestedId) {
        selectedEpgStreamId.value = requestedId
    }

    val shouldAutoStart = PrefsHelper.isAutoStartPreview(context)
    if (shouldAutoStart && !liveModel.isMultiAccount.value && !epgStreamOverridden.value && selected.streamId != null) {
        if (currentEpgChannelId.value != selected.streamId) {
            currentEpgChannelId.value = selected.streamId
        }
    }

    val idx = streams.indexOf(selected)
    if (idx >= 0) channelController.recyclerView?.scrollToPosition(idx)
    // The override flag is reset on every call, so an override blocks the channel id update for a
    // single call only.
    epgStreamOverridden.value = false

    if (epgScrollRequested.value) {
        epgScrollRequested.value = false
        if (idx >= 0) {
            channelController.scrollTo(idx)
        } else {
            // A selection that is not in the list scrolls the list back to the top.
            channelController.scrollTo(0)
        }
    }
}
