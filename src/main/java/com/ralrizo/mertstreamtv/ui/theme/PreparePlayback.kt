/*
 * Starts playback of a new URL from a clean state. The caller's state holders carry over from the
 * previous item, so they are reset to their starting values here and any manual track choices are
 * dropped. After that, the media is loaded and started and the controls are shown.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

suspend fun preparePlayback(
    selector: DefaultTrackSelector,
    player: ExoPlayer,
    url: String,
    volume: MutableFloatState,
    mediaTitle: MutableState<String>,
    progress: MutableFloatState,
    trackIndex: MutableIntState,
    audioLabel: MutableState<String>,
    subtitleLabel: MutableState<String>,
    showControlsState: MutableState<Boolean>,
    hasError: MutableState<Boolean>,
    selectedSubtitle: MutableState<String?>,
    retryCount: MutableIntState,
    scope: CoroutineScope,
    hideControlsJob: MutableState<Job?>,
    controlsVisible: MutableState<Boolean>,
    hideAtMs: MutableState<Long>,
    sidePanelShown: MutableState<Boolean>,
    overlayShown: MutableState<Boolean>,
    focusPlayPauseOnShow: MutableState<Boolean>
) {
    volume.floatValue = 1.0f
    mediaTitle.value = ""
    progress.floatValue = 0.0f
    trackIndex.intValue = 0
    audioLabel.value = ""
    subtitleLabel.value = ""
    // Clearing the overrides keeps a track chosen for the previous stream from being forced onto
    // the new one.
    selector.parameters =
        selector.buildUponParameters().clearOverrides().build()
    setSettingsFlag(showControlsState, false)
    hasError.value = false
    selectedSubtitle.value = null
    retryCount.intValue = 0
    // Stopping and clearing leave the player empty before the new item is set and prepared.
    player.stop()
    player.clearMediaItems()
    player.setMediaItem(
        PlayerMediaItemHelper.createMediaItemResilient(
            url
        )
    )
    player.prepare()
    // With playWhenReady set, playback starts by itself once enough media is buffered.
    player.playWhenReady = true
    showControls(scope, hideControlsJob, controlsVisible, hideAtMs, sidePanelShown, overlayShown, focusPlayPauseOnShow)
}
