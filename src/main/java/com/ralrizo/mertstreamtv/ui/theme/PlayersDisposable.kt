/*
 * Disposal result that releases every held ExoPlayer when its DisposableEffect leaves composition
 * or restarts.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayersDisposable(
    private val players: List<ExoPlayer>
) : DisposableEffectResult {
    override fun dispose() {
        // Players are released in list order; an empty list does nothing.
        for (player in players) { player.release() }
    }
}
