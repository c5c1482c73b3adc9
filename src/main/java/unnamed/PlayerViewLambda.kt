/*
 * Does one of three jobs, picked by mode: mode 0 builds a PlayerView for the captured ExoPlayer
 * from a Context, mode 1 reattaches the player to an existing PlayerView, and other modes test
 * whether a string label is in a captured set. In modes 0 and 1, overlay makes the video
 * SurfaceView draw as a media overlay.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

class PlayerViewLambda private constructor(
    val mode: Int,
    val target: Any?,
    val overlay: Boolean
) : (Any?) -> Any? {

    constructor(player: ExoPlayer, overlay: Boolean, mode: Int) : this(mode, player, overlay)
    /**
     * This constructor always stores mode 2, which reaches the else branch.
     */
    constructor(target: Set<*>, overlay: Boolean) : this(2, target, overlay)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val player = target as ExoPlayer
                val context = p1 as Context
                // When the amlogic fix preference is on, the view comes from the
                // player_view_surface layout; otherwise it is built in code.
                val view = if (PrefsHelper.isAmlogicFixEnabled(context)) {
                    (LayoutInflater.from(context).inflate(R.layout.player_view_surface, null) as PlayerView)
                } else {
                    PlayerView(context)
                }

                view.apply {
                    useController = false
                    setPlayer(player)
                    setKeepContentOnPlayerReset(false)
                    // A value of -1 in both dimensions is MATCH_PARENT, so the view fills its
                    // parent.
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                    if (this@PlayerViewLambda.overlay) {
                        (videoSurfaceView as? SurfaceView)?.setZOrderMediaOverlay(true)
                    }
                }
            }
            1 -> {
                val player = target as ExoPlayer
                val view = p1 as PlayerView
                // Calls setPlayer only when the view holds a different player, so an unchanged
                // binding is left alone.
                if (view.getPlayer() != player) {
                    view.setPlayer(player)
                }
                if (overlay) {
                    (view.getVideoSurfaceView() as? SurfaceView)?.setZOrderMediaOverlay(true)
                }
                Unit
            }
            else -> {
                val tokens = target as Set<String>
                val label = p1 as String
                // Returns false whenever overlay is false. For example, with overlay true, set
                // {"a"} and label "a", the result is true.
                overlay && tokens.contains(label)
            }
        }
    }
}
