/*
 * Resolves the stream URL for an index using the current credentials. If the URL is playable, the
 * task fills the player's mode, index, name, logo and URL states and then opens the route chosen
 * by the live screen design (MainActivityContent.getLiveRoute). Otherwise it returns to "selection".
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlin.jvm.functions.Function2

suspend fun playStreamTask(
    livePlayer: LivePlayerViewModel,
    index: Int,
    context: Context,
    onNavigate: Function2<String, Boolean, Unit>,
    credentialsState: MutableState<Triple<String, String, String>>,
    playerModeState: MutableState<String>,
    selectedIndex: MutableIntState,
    nameState: MutableState<String?>,
    logoState: MutableState<String?>,
    urlState: MutableState<String?>
) {
    // The triple is unpacked in the order URL, user, password, the same order the login code
    // stores it in.
    val (baseUrl, user, pass) = credentialsState.value

    val url: String? = livePlayer.resolveStreamUrl(baseUrl, user, pass, index)
    if (url != null && PrefsHelper.isPlayableUrl(url)) {
        playerModeState.value = "live"
        selectedIndex.intValue = index
        // The name and logo come from the prefs, not from the resolved stream.
        nameState.value = PrefsHelper.getLastChannelName(context)
        logoState.value = PrefsHelper.getLastChannelLogo(context)
        urlState.value = url
        // Every state is set before navigating, so the player screen reads the new values.
        onNavigate(MainActivityContent.getLiveRoute(context), true)

    } else {
        onNavigate("selection", true)
    }
}

/**
 * The play URL of channel streamId, as playLive builds it: the channel's own URL when the loaded
 * list holds one, else host/live/user/pass/streamId.ext; null without a server or a channel id.
 */
fun LivePlayerViewModel.resolveStreamUrl(url: String, user: String, pass: String, streamId: Int): String? {
    if (url.isBlank() || streamId <= 0) return null
    streamList.value.firstOrNull { it.streamId == streamId }?.customUrl?.takeIf { it.isNotEmpty() }?.let { return it }
    return "${url.removeSuffix("/")}/live/$user/$pass/$streamId.${PrefsHelper.getLiveStreamExtension()}"
}

/** True for an address a player can open: a network or file stream URL. */
fun PrefsHelper.isPlayableUrl(url: String): Boolean =
    Regex("^(https?|rtmps?|rtsp|rtp|udp|file)://.+", RegexOption.IGNORE_CASE).matches(url.trim())
