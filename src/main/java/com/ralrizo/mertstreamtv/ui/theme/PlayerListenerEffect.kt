/*
 * Compose calls dispose when the owning DisposableEffect leaves composition or its keys change. It
 * hands the stored TrackChangeListener to the player's removeListener.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/** Removes the player listener when the composable leaves composition. */

internal class PlayerListenerEffect(
    private val player: ExoPlayer,
    private val listener: TrackChangeListener,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
