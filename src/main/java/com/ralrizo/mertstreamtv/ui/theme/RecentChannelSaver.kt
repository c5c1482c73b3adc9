/*
 * Stores the current stream as the last watched channel, then after a four-second wait adds it to
 * the history with account data built from the credentials and the current category.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

import kotlinx.coroutines.delay

class RecentChannelSaver(
    private val context: Context,
    private val streamState: MutableState<LiveStream?>,
    private val categoryState: MutableState<String?>,
    private val viewModel: LivePlayerViewModel,
    private val user: String,
    private val password: String,
    private val host: String
) {
    suspend fun run() {
        val stream = streamState.value ?: return
        val id = stream.streamId ?: return
        // Ids -1 and 0 end the run, so nothing is stored for them.
        if (id == -1) return
        if (id == 0) return
        PrefsHelper.setLastChannelId(context, id)
        stream.name?.let { name -> PrefsHelper.setLastChannelName(context, name) }
        stream.categoryId?.let { cat -> PrefsHelper.setLastChannelRealCategory(context, cat) }
        stream.streamIcon?.let { icon -> PrefsHelper.setLastChannelLogo(context, icon) }
        // delay is cancellable, so cancelling the caller within these four seconds skips the
        // history entry while the last-channel values stay saved.
        delay(4000)
        val item = toRecentItem(context, user, viewModel, stream)
        PrefsHelper.addToHistory(context, item, buildAccountJson(user, password, host, viewModel, categoryState.value))
    }
}
