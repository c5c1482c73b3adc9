/*
 * Prepares the side channel list by reading the saved server URL and credentials, asking the view
 * model for categories and scrolling to the current channel. It then focuses the list after a
 * short pause.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.delay

internal class SideChannelListOverlayRoutine(
    private val context: Context,
    private val viewModel: LivePlayerViewModel,
    private val streams: List<LiveStream>,
    private val listState: LazyListState,
    private val focusRequester: FocusRequester,
    private val channelId: Int
) {
    suspend operator fun invoke() {
        val url = PrefsHelper.getServerUrl(context)
        val username = PrefsHelper.getUsername(context)
        val password = PrefsHelper.getPassword(context)
        viewModel.fetchCategories(context, url, username, password)
        // indexOfFirst gives -1 when no stream has channelId, so the scroll is skipped but focus
        // is still requested. List items sit one past their stream index, so stream 2 scrolls to
        // item 3.
        val initialIndex = streams.indexOfFirst { it.streamId == channelId }
        if (initialIndex != -1) listState.animateScrollToItem(initialIndex + 1)

        // animateScrollToItem suspends until the scroll ends, so this pause and the focus request
        // follow it.
        delay(100)
        requestFocusSafely(focusRequester)
    }
}
