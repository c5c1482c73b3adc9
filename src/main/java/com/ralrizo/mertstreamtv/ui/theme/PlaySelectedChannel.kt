/*
 * Plays the selected channel id, taking its stream from streams or else from selectedChannelState.
 * Whenever it plays, or when nothing is selected, it stores the current account key in
 * lastPlayedUrlState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

internal suspend fun playSelectedChannel(
    username: String,
    password: String,
    baseUrl: String,
    streams: List<LiveStream>,
    viewModel: LivePlayerViewModel,
    selectedChannelIdState: MutableState<Int?>,
    lastPlayedUrlState: MutableState<String?>,
    selectedChannelState: MutableState<LiveStream?>
) {
    val accountKey = PrefsHelper.accountKey(Account(username, password, baseUrl))

    if (selectedChannelIdState.value != null) {
        // Asenkron yükleme haritalama gecikmelerini yakalamak için önce yerel listeye, olmadıysa anlık seçili kanala bak
        val selStream =
            streams.find { it.streamId == selectedChannelIdState.value } ?: run {
                // The fallback is used only when no key is stored yet or the stored key belongs to
                // this account, and takeIf rejects a channel whose id differs.
                if (lastPlayedUrlState.value == null || lastPlayedUrlState.value == accountKey) {
                    // Henüz oynatım yoksa VEYA aynı hesapla oynatım yapılmışsa seçili kanalı kullan
                    selectedChannelState.value?.takeIf { it.streamId == selectedChannelIdState.value }
                } else null
            }

        // When neither source yields the channel, nothing plays and the stored key stays
        // unchanged.
        if (selStream != null) {
            val url =
                if (!selStream.customUrl.isNullOrEmpty()) selStream.customUrl!! else {
                    val cleanBase = username.removeSuffix("/")
                    val ext = PrefsHelper.getLiveStreamExtension()
                    "$cleanBase/live/$password/$baseUrl/${selectedChannelIdState.value}.$ext"
                }
            viewModel.playStream(url, muted = false)
            lastPlayedUrlState.value = accountKey
        }
    } else {
        viewModel.player.pause()
        lastPlayedUrlState.value = accountKey
    }
}
