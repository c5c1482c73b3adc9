/*
 * Builds the PlayerView used by the live player and keeps it matched to LivePlayerViewModel. Kinds
 * 0 and 2 run on creation: they reset the model's first-frame and nudge counters, raise flags[0],
 * configure a non-focusable full-size view, and post a PlayerAttachRunnable 100 ms later. The two
 * kinds differ only in the last number given to that runnable. Kind 1 runs on each update and
 * copies the model's player and resize mode onto an existing view.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.applyAspectRatio
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

// Creates the live PlayerView (kinds 0 and 2) or keeps an existing one in sync with the model (kind 1).
class PlayerViewFactory2 : Function1<Any?, Any> {
    /**
     * The flags array is shared with the runnable posted at creation; while flags[0] is true, the
     * update branch leaves the view's player alone.
     */
    private val kind: Int; private val model: LivePlayerViewModel; private val flags: BooleanArray

    constructor(model: LivePlayerViewModel, flags: BooleanArray, kind: Int) {
        this.kind = kind; this.model = model; this.flags = flags
    }

    constructor(flags: BooleanArray, model: LivePlayerViewModel) {
        kind = 1; this.flags = flags; this.model = model
    }

    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> run {
            val context = p1 as Context
            // A TextureView-backed view is inflated from a layout; otherwise a default PlayerView
            // is built in code.
            val pv = if (model.usesTextureView()) {
                LayoutInflater.from(context).inflate(R.layout.player_view_texture, null) as PlayerView
            } else { PlayerView(context) }
        model.firstFrameRendered = false; model.nudgeAttempts = 0; flags[0] = true
        pv.apply {
            useController = false
            setResizeMode(model.resizeMode); setShutterBackgroundColor(Color.BLACK)
            isFocusable = false; isFocusableInTouchMode = false
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            (videoSurfaceView as? SurfaceView)?.setZOrderMediaOverlay(true)
            postDelayed(PlayerAttachRunnable(flags, this, model, 0), 100L)
        }
    }
        1 -> run {
            val view = p1 as PlayerView
            // No player is assigned while flags[0] is true. Assigning only when the player differs
            // avoids rebinding the same player on every update.
            if (!flags[0] && view.player != model.player) {
                view.player = model.player
            }
            val mode = model.resizeMode
            // Comparing first means requestLayout runs only when the mode actually changes.
            if (view.resizeMode != mode) {
                view.resizeMode = mode
                view.requestLayout()
            }
            applyAspectRatio(view, model.resizeMode)
            Unit
        }
        else -> run {
            val context = p1 as Context
            val pv = if (model.usesTextureView()) {
                LayoutInflater.from(context).inflate(R.layout.player_view_texture, null) as PlayerView
            } else { PlayerView(context) }
        model.firstFrameRendered = false; model.nudgeAttempts = 0; flags[0] = true
        pv.apply {
            useController = false
            setResizeMode(model.resizeMode); setShutterBackgroundColor(Color.BLACK)
            isFocusable = false; isFocusableInTouchMode = false
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            (videoSurfaceView as? SurfaceView)?.setZOrderMediaOverlay(true)
            postDelayed(PlayerAttachRunnable(flags, this, model, 1), 100L)
        }
    }
    }
}
