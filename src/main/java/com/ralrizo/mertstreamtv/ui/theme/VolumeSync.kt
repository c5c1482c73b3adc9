/*
 * Passes the value held in volume to the player on each call. Nothing here watches later changes,
 * so callers must call it again.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableFloatState
import androidx.media3.exoplayer.ExoPlayer

private fun volumeSync(player: ExoPlayer, volume: MutableFloatState) {
    val currentVolume = volume.floatValue
    player.volume = currentVolume
}
