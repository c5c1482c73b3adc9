/*
 * Applies the audio effects again each time the player reports a new audio session. The boost
 * level and the dialog-boost and night-mode flags are read from preferences at that moment.
 * Because the preferences are read on every change, edited settings take effect at the next
 * session id change. The listener gets calls only once it is added to a player.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.media3.common.Player
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.player.AudioEffectManager

class AudioSessionListener(
    private val context: Context
) : Player.Listener {
    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        AudioEffectManager
            .applyAudioEffects(
                sessionId = audioSessionId,
                volumeBoost =
                    PrefsHelper
                        .getAudioBoost(
                            context =
                                context
                        ),
                voiceBoost =
                    PrefsHelper
                        .isDialogBoost(
                            context =
                                context
                        ),
                spectrumTrim =
                    PrefsHelper
                        .isNightMode(
                            context =
                                context
                        )
            )
    }
}
