/*
 * Undoes the frame-rate matching setup when its Compose effect leaves. It stops listening to the
 * player, then asks AFRHelper to reset the display refresh rate for the activity and surface.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.view.Surface
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.utils.AFRHelper

internal class AfrDisposable(
    private val player: ExoPlayer,
    private val afrListener: AfrPlayerListener,
    private val activity: Activity,
    private val surfaceState: MutableState<Surface?>
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(afrListener)
        // The surface is read at dispose time, so the latest value in the state is used.
        AFRHelper.resetRefreshRate(activity, surfaceState.value)
    }
}
