/*
 * Connects the player's video output to a SurfaceHolder as the surface is created and destroyed,
 * and copies the current Surface into surfaceState. The released flag blocks every player call
 * once it is set, but surfaceState is updated either way.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.Surface
import android.view.SurfaceHolder
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.atomic.AtomicBoolean

internal class PlayerSurfaceCallback(
	private val released: AtomicBoolean,
	private val lifecycleOwner: LifecycleOwner,
	private val player: ExoPlayer,
	private val surfaceState: MutableState<Surface?>
) : SurfaceHolder.Callback {
	override fun surfaceCreated(holder: SurfaceHolder) {
		if (!released.get()) {
			// runCatching keeps a failing player call from throwing out of the surface callback.
			runCatching { player.setVideoSurfaceHolder(holder) }
			// Playback restarts only when the lifecycle is at least STARTED and the player is
			// idle, as after a stop. A paused or playing player is left alone.
			if (
				lifecycleOwner.lifecycle.currentState >= Lifecycle.State.STARTED &&
				player.playbackState == Player.STATE_IDLE
			) {
				runCatching {
					player.prepare()
					player.play()
				}
			}
		}
		surfaceState.value = holder.surface
	}

	override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

	override fun surfaceDestroyed(holder: SurfaceHolder) {
		if (!released.get()) {
			runCatching { player.setVideoSurfaceHolder(null) }
		}
		surfaceState.value = null
	}
}
