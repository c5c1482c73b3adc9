/*
 * Holds two helpers for the player screen. One replaces whatever the player holds with a single
 * new media item and starts it. The other routes taps on the video surface to CallbackDispatcher2
 * together with the shared screen state.
 */
@file:JvmName("VideoPlayerScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper
import kotlinx.coroutines.CoroutineScope
import unnamed.CallbackDispatcher2

private suspend fun loadMediaIntoPlayer(player: ExoPlayer, mediaUrl: String) {
	// Stopping and clearing first leaves only the new item in the playlist. prepare has to follow
	// setMediaItem before play can start it.
	player.stop()
	player.clearMediaItems()
	val mediaItem = PlayerMediaItemHelper.createMediaItemResilient(mediaUrl)
	player.setMediaItem(mediaItem)
	player.prepare()
	player.play()
}

private suspend fun PointerInputScope.detectSurfaceTaps(
	isControlsLocked: MutableState<Boolean>,
	isSettingsVisible: MutableState<Boolean>,
	isPanelVisible: MutableState<Boolean>,
	scope: CoroutineScope,
	controlsVisibility: MutableState<Boolean>,
	controlsRevealed: MutableState<Boolean>,
	subMenu: MutableState<PlayerSubMenu>
) {
	// detectTapGestures keeps suspending while taps are watched, so this call only ends when the
	// pointer input scope is cancelled.
	detectTapGestures(onTap = CallbackDispatcher2(isControlsLocked, isSettingsVisible, isPanelVisible, scope, controlsVisibility, controlsRevealed, subMenu, 16))
}
