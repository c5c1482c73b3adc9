/*
 * Resolves the selected stream id (selectedStreamId) to its channel in channels and plays it: the
 * channel's own URL, or else the account's live URL built as playSelectedChannel builds it. The
 * channel's position, key, title and URL go to the player states; an id not in channels plays
 * nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun resolveAndPlayCurrentChannel(
    onSearch: (String) -> Unit,
    channels: List<LiveStream>,
    viewModel: LivePlayerViewModel,
    context: Context,
    password: String,
    username: String,
    server: String,
    selectedStreamId: MutableIntState,
    selectedVideoKey: MutableState<String?>,
    streamUrl: MutableState<String?>,
    streamError: MutableState<String?>,
    currentItemIndex: MutableIntState,
    currentMediaTitle: MutableState<String?>,
    currentMediaSubtitle: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    isBuffering: MutableState<Boolean>,
    scope: CoroutineScope,
    scrollTarget: MutableState<Int?>,
    connectionQuality: MutableState<String>,
    volumePercent: MutableState<Int>
) {
    val index = channels.indexOfFirst { it.streamId == selectedStreamId.intValue }
    if (index < 0) return
    val stream = channels[index]
    // As in playSelectedChannel, the caller's username holds the base URL, password the user
    // and server the password (autoSelectStream builds Account(username, password, server)).
    val url =
        if (!stream.customUrl.isNullOrEmpty()) stream.customUrl!! else
            "${username.removeSuffix("/")}/live/$password/$server/${stream.streamId}.${PrefsHelper.getLiveStreamExtension()}"
    currentItemIndex.intValue = index
    scrollTarget.value = index
    selectedVideoKey.value = stream.streamId.toString()
    currentMediaTitle.value = stream.name
    streamError.value = null
    streamUrl.value = url
    viewModel.playStream(url, muted = false)
}
