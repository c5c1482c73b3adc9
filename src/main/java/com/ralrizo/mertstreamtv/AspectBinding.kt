/*
 * AspectBinding holds a weak reference to a PlayerView and a mode number. Its listener reapplies
 * the ratio from aspectRatioForMode to the view's content frame whenever the player reports a new
 * video size or a first rendered frame.
 */
package com.ralrizo.mertstreamtv

import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import java.lang.ref.WeakReference

// Keeps a player view's aspect ratio in line with the chosen mode
class AspectBinding {
    var playerView: WeakReference<PlayerView>? = null
    /**
     * Volatile makes a mode written on one thread visible to the listener callbacks.
     */
    @Volatile var aspectRatioMode: Int = 0

    // Listener updates aspect ratio when video dimensions change or first frame renders.
    val listener = object : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            applyAspectRatio()
        }

        override fun onRenderedFirstFrame() {
            applyAspectRatio()
        }
    }

    fun applyAspectRatio() {
        // Nothing changes when aspectRatioForMode returns null for the mode, when no view is bound, or
        // when the view has been garbage collected.
        val ratio = aspectRatioForMode(aspectRatioMode) ?: return
        val pvRef = playerView ?: return
        val pv = pvRef.get() ?: return
        pv.findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)
            ?.setAspectRatio(ratio)
    }
}
