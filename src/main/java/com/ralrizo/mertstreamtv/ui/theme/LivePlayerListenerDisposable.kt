/*
 * When this leaves composition, or when the player or screen name changes, calls player.e() unless
 * the screen is "live_epg", passes the listener to n0 and releases audio effects.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.ralrizo.mertstreamtv.player.AudioEffectManager
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

@Composable
private fun LivePlayerListenerDisposable(
    viewModel: LivePlayerViewModel,
    screenName: String,
    listener: LivePlayerScreen40Listener,
) {
    DisposableEffect(viewModel.player, screenName) {
        onDispose {
            // Only the "live_epg" screen skips the e() call.
            if (screenName != "live_epg") {
                viewModel.player.e()
            }
            viewModel.player.n0(listener)
            AudioEffectManager.releaseEffects()
        }
    }
}
