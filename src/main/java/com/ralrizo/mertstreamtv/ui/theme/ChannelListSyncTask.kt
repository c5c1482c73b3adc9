/*
 * Installs the session sync manager's command listener, which routes remote commands to zapping,
 * server switching, stopping playback or playing a resolved URL, and hands the others to the
 * listener it replaced; that one is put back when the task ends (the screen leaves).
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.awaitCancellation

suspend fun channelListSyncTask(
    playerViewModel: LivePlayerViewModel,
    processedStreams: List<LiveStream>,
    selectedIndex: MutableIntState
) {
    val sessionSyncManager = MertStreamApp.sessionSyncManager
    // Each call assigns a new listener that captures this processedStreams list and selectedIndex.
    // The task must run again when the list changes, or zaps will search an old list.
    val previous = sessionSyncManager?.commandListener
    val listener =
        SessionCommandListener { command, extra, extras ->
            when (extras?.getString("command")) {
                "zapToChannel" ->
                    zapToChannelId(
                        extras.getString("stream_id").orEmpty(),
                        playerViewModel,
                        processedStreams,
                        selectedIndex
                    )

                "switchServer" ->
                    switchToCredential(
                        extras.getString("credential_id").orEmpty(),
                        playerViewModel
                    )

                "stopPlayer" ->
                    playerViewModel.clearChannelAsync()

                "streamResolvedFromMobile" ->
                    playerViewModel.playCustomVideo(
                        extras.getString("resolved_url").orEmpty()
                    )

                else -> previous?.invoke(command, extra)
            }
        }
    sessionSyncManager?.commandListener = listener
    try { awaitCancellation() } finally { if (sessionSyncManager?.commandListener === listener) sessionSyncManager.commandListener = previous }
}
