/*
 * Tears down the shared RadioPlayer state when its Compose effect is disposed. It drops pending
 * work, releases the media session and then the player, and returns every observable value to its
 * idle default so a later screen starts from idle.
 */
package com.ralrizo.mertstreamtv.radio

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

internal class RadioPlayerDisposer(
    private val context: Context,
) : DisposableEffectResult {
    override fun dispose() {
        RadioPlayer.pendingStation = null
        // The pending station is cleared and the generation advanced before the tracked jobs are
        // cancelled and the list is emptied.
        RadioPlayer.generation++
        RadioPlayer.jobs.forEach { it.cancel() }
        RadioPlayer.jobs.clear()
        try {
            RadioPlayer.mediaSession?.release()
        } catch (e: Exception) {
            // release failures are ignored
        }
        RadioPlayer.mediaSession = null
        RadioPlayer.player?.apply {
            // The listener is detached before release, so the shared listener gets no more
            // callbacks from the discarded player.
            removeListener(RadioPlayer.listener)
            release()
        }
        RadioPlayer.player = null
        RadioPlayer.nowPlaying.value = null
        RadioPlayer.updateStatus(RadioPlayer.Status.IDLE)
        RadioPlayer.streamTitle.value = null
        RadioPlayer.errorMessage.value = null
        RadioPlayer.retryCount.intValue = 0
        RadioPlayer.artworkUrl.value = null
        RadioPlayer.trackTitle.value = null
        RadioPlayer.trackArtist.value = null
        RadioPlayer.isBuffering.value = false
    }
}
