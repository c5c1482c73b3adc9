/*
 * Cleans up playback tracking when its Compose effect leaves. It cancels any queued seek job and
 * reports the start and end times to onChange. It then detaches the event listener and hands the
 * player to releasePlayerOnce with its flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean

internal class PlaybackListenerDisposable(
    private val onChange: (Long, Long) -> Unit,
    private val player: ExoPlayer,
    private val listener: androidx.media3.common.Player.Listener,
    private val seekJob: MutableState<Job?>,
    private val startTime: MutableState<Long>,
    private val endTime: MutableState<Long>,
    private val disposed: AtomicBoolean
) : DisposableEffectResult {
    override fun dispose() {
        // The job is cancelled first so a delayed seek cannot run against a player that is about
        // to be released.
        seekJob.value?.cancel()
        onChange(startTime.value, endTime.value)
        player.removeListener(listener)
        stopAndReleasePlayer(disposed, player)
    }
}
