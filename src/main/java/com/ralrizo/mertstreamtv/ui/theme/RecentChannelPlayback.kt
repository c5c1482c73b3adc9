/*
 * What the recent-channel actions dialog (LiveEpgChannelActionsDialog5) calls to play a recent
 * channel: its live URL on the provider, playback that also records it as the last channel, and a
 * focus request that may fail while its target is not yet laid out.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

object UrlUtils {
    /** The provider's live URL of the stream, with the live stream extension of the settings. */
    fun buildLiveUrl(baseUrl: String, username: String, password: String, streamId: String): String =
        "${baseUrl.removeSuffix("/")}/live/$username/$password/$streamId.${PrefsHelper.getLiveStreamExtension()}"
}

/** Plays url with sound and saves the channel (id, name, logo) as the last channel. */
fun LivePlayerViewModel.playStream(
    context: Context,
    url: String,
    streamName: String,
    streamId: Int,
    logoUrl: String?,
    epgChannelId: String?,
    streamCategory: String?,
) {
    PrefsHelper.setLastChannelId(context, streamId)
    PrefsHelper.setLastChannelName(context, streamName)
    PrefsHelper.setLastChannelLogo(context, logoUrl)
    playStream(url, muted = false)
}

/** Requests focus; a requester not attached yet leaves focus where it is. */
fun FocusRequester.safeRequestFocus() {
    runCatching { requestFocus() }
}
