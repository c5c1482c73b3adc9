/*
 * Starts the current channel automatically when sync to the playing channel is on and nothing is
 * loading. It builds an account key from the credentials and remembers which account last passed
 * through. All player state goes to resolveAndPlayCurrentChannel, which does the resolving and
 * playing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun autoSelectStream(
    syncToPlayingChannel: Boolean,
    username: String,
    password: String,
    server: String,
    streams: List<LiveStream>,
    isLoading: MutableState<Boolean>,
    autoSelectRestoredAccount: MutableState<String?>,
    selectedStreamId: MutableIntState,
    onSearch: (String) -> Unit,
    channels: List<LiveStream>,
    viewModel: LivePlayerViewModel,
    context: android.content.Context,
    selectedVideoKey: MutableState<String?>,
    streamUrl: MutableState<String?>,
    streamError: MutableState<String?>,
    currentItemIndex: MutableIntState,
    currentMediaTitle: MutableState<String?>,
    currentMediaSubtitle: MutableState<String?>,
    isBuffering: MutableState<Boolean>,
    scope: CoroutineScope,
    scrollTarget: MutableState<Int?>,
    connectionQuality: MutableState<String>,
    volumePercent: MutableState<Int>
) {
    if (!syncToPlayingChannel) return
    if (isLoading.value) return
    val accountKey = PrefsHelper.accountKey(Account(username, password, server))
    // After an account switch (a stored key that differs) with the selected id missing from
    // streams, this call only records the new key and skips playback. The next call with the same
    // key proceeds, and a null stored key never skips.
    if (autoSelectRestoredAccount.value != null &&
        autoSelectRestoredAccount.value != accountKey &&
        streams.none { it.streamId == selectedStreamId.intValue }
    ) {
        autoSelectRestoredAccount.value = accountKey
        return
    }
    // Storing the key before playing means later calls for this account pass the switch check.
    autoSelectRestoredAccount.value = accountKey
    resolveAndPlayCurrentChannel(
        onSearch,
        channels,
        viewModel,
        context,
        password,
        username,
        server,
        selectedStreamId,
        selectedVideoKey,
        streamUrl,
        streamError,
        currentItemIndex,
        currentMediaTitle,
        currentMediaSubtitle,
        isLoading,
        isBuffering,
        scope,
        scrollTarget,
        connectionQuality,
        volumePercent
    )
}
