/*
 * What the folder player's DisposableEffect returns: when the screen leaves, its player is
 * released. After release the player must not be used.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerDisposeEffect(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
