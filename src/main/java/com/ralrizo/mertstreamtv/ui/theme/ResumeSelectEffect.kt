/*
 * Reloads the channels for the current query only when the view model's playbackState is STATE_READY, no
 * streams are visible and no category load is running. This refills an empty list without starting
 * a second load while one is in progress.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.media3.common.Player
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

internal suspend fun resumeChannelLoad(
    viewModel: LivePlayerViewModel,
    context: android.content.Context,
    query: androidx.compose.runtime.MutableState<String>,
    username: String,
    password: String,
    server: String
) {
    if (viewModel.playbackState.value == Player.STATE_READY &&
        viewModel.visibleStreams.isEmpty() &&
        !viewModel.isCategoryLoading.value
    ) {
        val allStreams = loadLiveStreams(context, query.value)
        val (categoryId, categoryName, kind) = resolveCategoryTriple(
            username,
            password,
            server,
            viewModel,
            query.value
        )
        viewModel.loadChannelsForCategory(categoryId, categoryName, kind, query.value, allStreams.mapNotNull { it.streamId })
    }
}
