/*
 * While a live screen shows the view model's player, the audio listener applies the audio settings
 * to each audio session (and to the one the player has). When this leaves composition, or when the
 * player or screen name changes, it pauses the player unless the screen is "live_epg", removes the
 * listener and releases audio effects.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.media3.common.C
import com.ralrizo.mertstreamtv.player.AudioEffectManager
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

@Composable
internal fun LivePlayerListenerDisposable(
    viewModel: LivePlayerViewModel,
    screenName: String,
    listener: AudioSessionListener,
) {
    DisposableEffect(viewModel.player, screenName) {
        viewModel.player.addListener(listener)
        if (viewModel.player.audioSessionId != C.AUDIO_SESSION_ID_UNSET) listener.onAudioSessionIdChanged(viewModel.player.audioSessionId)
        onDispose {
            // Only the "live_epg" screen skips the pause.
            if (screenName != "live_epg") {
                viewModel.player.pause()
            }
            viewModel.player.removeListener(listener)
            AudioEffectManager.releaseEffects()
        }
    }
}
