/*
 * Tears down the player screen's lifecycle wiring when its Compose effect leaves. In order, it
 * detaches the lifecycle observer, detaches the audio listener, releases the audio
 * effects and hands the player to stopAndReleasePlayer with the shared flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.player.AudioEffectManager
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.PlayerLifecycleObserver

internal class PlayerLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: PlayerLifecycleObserver,
    private val player: ExoPlayer,
    private val audioListener: PlayerAudioListener,
    private val released: AtomicBoolean
) : DisposableEffectResult {
    override fun dispose() {
        // The observer is removed first so no lifecycle callback can reach the player while it is
        // being released.
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        player.removeListener(audioListener)
        AudioEffectManager.releaseEffects()
        stopAndReleasePlayer(released, player)
    }
}
