/*
 * Player.Listener that feeds stored audio settings to AudioEffectManager and copies onIsPlayingChanged's boolean
 * into playingState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.player.AudioEffectManager

class PlayerAudioListener(
    private val context: Context,
    private val playingState: MutableState<Boolean>
) : Player.Listener {
    /**
     * Preferences are read on every call, so changed settings apply the next time it runs.
     */
    override fun onAudioSessionIdChanged(state: Int) {
        AudioEffectManager.applyAudioEffects(
            state,
            PrefsHelper.getAudioBoost(context),
            PrefsHelper.isDialogBoost(context),
            PrefsHelper.isNightMode(context)
        )
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playingState.value = isPlaying
    }
}
