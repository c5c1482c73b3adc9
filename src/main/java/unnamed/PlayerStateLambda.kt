/*
 * Click of the player controls' play button: pauses a playing player and plays a paused one, then
 * writes the player's playWhenReady into the holder the button's icon reads.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class PlayerStateLambda(
    val kind: Int,
    val playWhenReady: MutableState<Boolean>,
    val player: ExoPlayer
) : () -> Unit {
    override fun invoke() {
        if (player.playWhenReady) player.pause() else player.play()
        playWhenReady.value = player.playWhenReady
    }
}
