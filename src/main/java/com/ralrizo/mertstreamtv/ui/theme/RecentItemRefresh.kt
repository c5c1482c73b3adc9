/*
 * Rebuilds the recent item for a stream and publishes it on the main thread, but only if the state
 * still holds an item with the same id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecentItemRefresh(
    private val stream: LiveStream,
    private val context: Context,
    private val playlistId: String,
    private val viewModel: LivePlayerViewModel,
    private val state: MutableState<RecentItem?>
) {
    suspend fun run() {
        val item = toRecentItem(context, playlistId, viewModel, stream)
        withContext(Dispatchers.Main) {
            // Keeps a different item, selected while the rebuild ran, from being overwritten.
            if (state.value?.id == item.id) {
                state.value = item
            }
        }
    }
}
