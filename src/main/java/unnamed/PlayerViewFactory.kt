/*
 * Builds, rebinds or disposes of the media3 view for one ExoPlayer, with kind choosing the step: a
 * focus-free view with controls, a full-bleed black view without controls, a rebind of an existing
 * view, or a PlayerDisposeEffect for the player.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.ralrizo.mertstreamtv.premiumfolders.PlayerDisposeEffect

class PlayerViewFactory(val player: ExoPlayer, val kind: Int) :
  Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> PlayerDisposeEffect(player)
    1 -> PlayerView(p1 as Context).apply { setPlayer(this@PlayerViewFactory.player); setUseController(true); setFocusable(false); setFocusableInTouchMode(false) }
    // Reassigns only when a different player is attached, so repeated updates with the same player
    // leave the view untouched.
    2 -> { val view = p1 as PlayerView; if (view.player != player) { view.player = player }; Unit }
    else -> PlayerView(p1 as Context).apply { setPlayer(this@PlayerViewFactory.player); setUseController(false); setShutterBackgroundColor(Color.BLACK); setBackgroundColor(Color.BLACK); resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL }
  }
}
