/*
 * Registers a handler on the session sync manager that turns text commands into player actions.
 * Each known command is posted to the main activity's UI thread, so it is dropped when no activity
 * instance exists, and unknown commands are ignored. The assignment replaces any earlier handler.
 * Nothing is registered when the manager is absent.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.MainActivity
import com.ralrizo.mertstreamtv.MertStreamApp

suspend fun installCommandListener(
    player: ExoPlayer,
    onDismiss: () -> Unit,
    onComplete: () -> Unit
) {
    MertStreamApp.sessionSyncManager
        ?.commandListener =
        { cmd: String, _: Any? ->
            when (cmd) {
                "play" ->
                    MainActivity.Companion
                        .instance
                        ?.runOnUiThread({
                            player.play()
                        })
                "pause" ->
                    MainActivity.Companion
                        .instance
                        ?.runOnUiThread({
                            player.pause()
                        })
                "seek_forward" ->
                    MainActivity.Companion
                        .instance
                        ?.runOnUiThread({
                            // Jumps ten seconds ahead of the current position.
                            player.seekTo(
                                player.currentPosition +
                                    10000L
                            )
                        })
                "seek_backward" ->
                    MainActivity.Companion
                        .instance
                        ?.runOnUiThread({
                            // Goes ten seconds back, clamped at zero: from 4,000 ms the target is
                            // max(0, -6,000) = 0.
                            player.seekTo(
                                kotlin.math.max(
                                    0L,
                                    player.currentPosition -
                                        10000L
                                )
                            )
                        })
                "stop" ->
                    MainActivity.Companion
                        .instance
                        ?.runOnUiThread({
                            // Playback is stopped before onDismiss runs, and both steps happen in
                            // the same UI-thread task.
                            player.stop()
                            onDismiss()
                        })
                "EXIT_PLAYER", "return_to_tv" ->
                    MainActivity.Companion
                        .instance
                        ?.runOnUiThread(onComplete)
                else -> Unit
            }
        }
}
