/*
 * Applies loudness gain and frequency-band shaping to one audio session through a platform
 * Equalizer and LoudnessEnhancer held in a singleton. applyAudioEffects creates each effect lazily
 * for the given session and reconfigures it on every call. When the session id changes, it first
 * tears down the old effects through releaseEffects. releaseEffects frees both effects and resets
 * the stored session to -1. Both methods share the three mutable fields below.
 */
package com.ralrizo.mertstreamtv.player

import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.util.Log

/**
 * Manages system Audio Effects (Equalizer and LoudnessEnhancer) for an audio session.
 */
object AudioEffectManager {

    // Detect Amlogic devices where AudioEffect instantiation is skipped
    private val isAmlogicDevice: Boolean by lazy {
        // Evaluated once, on first access, because of lazy. The joined string is lowercased, but
        // the separate checks on hardware, device, model, board and manufacturer use the raw
        // values, so those matches are case-sensitive.
        val model = android.os.Build.MODEL
        val device = android.os.Build.DEVICE
        val manufacturer = android.os.Build.MANUFACTURER
        val hardware = android.os.Build.HARDWARE
        val board = android.os.Build.BOARD
        val all = "$model $device $manufacturer $hardware $board".lowercase()
        all.contains("gtv") || all.contains("amlogic") ||
                hardware.contains("mt") || device.contains("gtv") ||
                device.contains("stv") || model.contains("s905") ||
                board.contains("s905") || manufacturer.contains("mecool") ||
                manufacturer.contains("mi")
    }

    /**
     * Both effects are bound to audioSessionId. Null means the effect has not been created for the
     * current session.
     */
    private var equalizer: Equalizer? = null
    private var loudnessEnhancer: LoudnessEnhancer? = null
    /**
     * -1 means no session is bound. releaseEffects restores this value, so the next call with a
     * valid id rebuilds both effects.
     */
    private var audioSessionId: Int = -1

    /**
     * Applies audio effects based on the selected [volumeBoost] preset ("off", "low", "high"),
     * [voiceBoost] toggle (which emphasizes medium frequencies for clearer commentary) and
     * [spectrumTrim] toggle (which rolls off the sub-bass and the high end). Bands are mapped
     * by frequency, so it works on any band count.
     */
    @Suppress("DEPRECATION")
    fun applyAudioEffects(
        sessionId: Int,
        volumeBoost: String,
        voiceBoost: Boolean,
        spectrumTrim: Boolean
    ) {
        // Session 0 is the platform's global output mix, so rejecting it keeps effects off the
        // whole device output.
        if (sessionId == -1 || sessionId == 0) return

        // Skip AudioEffect entirely on Amlogic devices
        if (isAmlogicDevice) {
            android.util.Log.d("AudioEffectManager", "Amlogic device detected, skipping AudioEffects to prevent audio pipeline issue")
            return
        }

        // Any exception from creating or configuring an effect is logged and swallowed, so
        // playback continues. Effects created before the failure stay as they are.
        try {
            // If session changes, release old effects first
            if (audioSessionId != sessionId) {
                // releaseEffects sets audioSessionId to -1, so the new id must be assigned after
                // it.
                releaseEffects()
                audioSessionId = sessionId
            }

            // 1. Loudness Enhancer
            if (loudnessEnhancer == null) {
                loudnessEnhancer = LoudnessEnhancer(sessionId)
            }
            
            // The target gain is in millibels: "low" gives +2 dB and "high" gives +5 dB. Any other
            // string, including "off", yields 0 and disables the enhancer.
            val gain = when (volumeBoost) {
                "low" -> 200
                "high" -> 500
                else -> 0
            }
            
            if (gain > 0) {
                loudnessEnhancer?.setTargetGain(gain)
                loudnessEnhancer?.setEnabled(true)
            } else {
                loudnessEnhancer?.setEnabled(false)
            }

            // 2. Equalizer
            // We enable the equalizer if we have voice or spectrum shaping to apply,
            // and disable it when neither is on.
            if (!voiceBoost && !spectrumTrim) {
                // An existing equalizer is only disabled, not released, so it is reused when a
                // toggle is turned back on. If none exists, none is created here.
                equalizer?.setEnabled(false)
            } else {
                if (equalizer == null) {
                    equalizer = Equalizer(0, sessionId)
                }
                equalizer?.let { eq ->
                    val numBands = eq.numberOfBands
                    for (i in 0 until numBands) {
                        val band = i.toShort()
                        // center frequency in milliHz, convert to Hz
                        val freq = eq.getCenterFreq(band) / 1000

                        // Voice boost: push speech-heavy mids up
                        var levelMdb = if (voiceBoost && freq in 500..3500) 300 else 0

                        // Spectrum trim: cut sub-bass and high end
                        if (spectrumTrim) {
                            // Example: with spectrumTrim on, a 60 Hz band gets -500 mB and a 14
                            // kHz band gets -400 mB. The trim ranges never overlap 500..3500, so
                            // each band gets at most one adjustment.
                            if (freq < 150) {
                                levelMdb -= 500
                            } else if (freq > 6000) {
                                levelMdb -= 400
                            }
                        }
                        
                        // Clamp to acceptable limits
                        val range = eq.bandLevelRange
                        // If the device's range is -1500..1500 mB, every value above passes
                        // unchanged. A narrower range clips them, for example -500 becomes -300 if
                        // the floor is -300.
                        val clampedLevel = levelMdb.coerceIn(range[0].toInt(), range[1].toInt())
                        
                        eq.setBandLevel(band, clampedLevel.toShort())
                    }
                    // Enabled only after every band level has been written.
                    eq.setEnabled(true)
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("AudioEffectManager", "Error applying audio effects: ${e.message}", e)
        }
    }

    /**
     * Releases effects to free up resources.
     */
    fun releaseEffects() {
        // If equalizer.release throws, the enhancer and the session id are left untouched and the
        // error is only logged.
        try {
            equalizer?.release()
            equalizer = null
            
            loudnessEnhancer?.release()
            loudnessEnhancer = null
            
            // Forces the next applyAudioEffects call to treat any valid id as a new session.
            audioSessionId = -1
        } catch (e: Exception) {
            android.util.Log.e("AudioEffectManager", "Error releasing effects: ${e.message}", e)
        }
    }
}
