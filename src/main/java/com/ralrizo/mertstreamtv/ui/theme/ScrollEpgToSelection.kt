/*
 * Moves focus onto the selected channel's row in the EPG list. It first passes the row's index in
 * streams to j0, then polls up to eight times, 120 ms apart. Polling stops early once
 * pendingEpgFocus is cleared, the category list holds focus, or the row is already focused.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.delay

/**
 * EPG listesinde seçili kanala odağı taşımayı en fazla sekiz kez dener.
 */
suspend fun scrollEpgToSelection(
    isEpgModeActive: Boolean,
    channelController: ChannelListController,
    streams: List<LiveStream>,
    categoryController: CategoryListController,
    liveModel: LivePlayerViewModel,
    selectedEpgStreamId: MutableState<Int?>,
    pendingEpgFocus: MutableState<Boolean>
) {
    if (!isEpgModeActive) return
    val recycler = channelController.recyclerView ?: return
    val selectedId = selectedEpgStreamId.value
    val indexById = streams.indexOfFirst { it.streamId == selectedId }
    if (indexById >= 0) recycler.scrollToPosition(indexById)
    delay(120)

    repeat(8) { attempt ->
        if (!pendingEpgFocus.value) return
        if (categoryController.recyclerView?.hasFocus() == true) return

        val visibleIndex = liveModel.visibleStreams.indexOfFirst { it.streamId == selectedId }
        // The index in the view model's visibleStreams is preferred, with the index in streams as
        // the fallback. If both are -1, the attempt only waits.
        val resolvedIndex = if (visibleIndex >= 0) visibleIndex else indexById

        if (resolvedIndex >= 0) {
            val holder = recycler.findViewHolderForAdapterPosition(resolvedIndex)
            if (holder != null) {
                val itemView = holder.itemView
                if (itemView.isFocused) return
                itemView.requestFocus()
            } else {
                // When G gives no holder, j0 is called with the index again, and the next attempt
                // retries.
                recycler.scrollToPosition(resolvedIndex)
            }
        }

        // Son denemeden sonra beklenmez
        if (attempt < 7) delay(120)
    }
}
