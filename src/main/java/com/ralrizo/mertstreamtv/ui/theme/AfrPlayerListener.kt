/*
 * Player listener that, on each video size change, matches the display refresh rate to the video
 * frame rate when the saved AFR preference is on.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.content.Context
import android.view.Surface
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.utils.AFRHelper

class AfrPlayerListener(
    private val context: Context,
    private val player: ExoPlayer,
    private val activity: Activity,
    private val surfaceState: MutableState<Surface?>
) : Player.Listener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Read on every callback, so toggling the setting applies from the next size change.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val afrEnabled = prefs.getBoolean("afr_enabled", false)
        if (afrEnabled) {
            val fps = player.videoFormat?.frameRate
            if (fps != null && fps > 0) {
                // Videonun kare hızı ekran yenileme hızına uygulanır.
                val surface = surfaceState.value
                AFRHelper.applyRefreshRate(activity, surface, fps)
            }
        }
    }
}
