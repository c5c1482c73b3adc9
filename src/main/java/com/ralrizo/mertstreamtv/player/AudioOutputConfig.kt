/*
 * Turns the stored audio-output preference, a forcePcm flag and the sink's reported capabilities
 * into a Resolved plan of four flags. It also builds a channel-mixing processor that folds inputs
 * of 1 to 8 channels down to stereo. resolveOutputConfig queries AudioCapabilities once per call.
 * forcePcm overrides the preference, "passthrough" and "stereo" map to fixed plans, and any other
 * mode uses surround encodings when the sink reports them and PCM otherwise.
 * buildChannelMixingProcessor reads channelMixingMatrices and attenuates the tables for more than
 * two input channels before registering one matrix per input count.
 */
package com.ralrizo.mertstreamtv.player

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.audio.ChannelMixingAudioProcessor
import androidx.media3.common.audio.ChannelMixingMatrix
import androidx.media3.exoplayer.audio.AudioCapabilities
import com.ralrizo.mertstreamtv.PrefsHelper

/**
 * Decides how audio is sent to the sink given the user's audio-output preference and what
 * the attached sink reports it can do.
 */
object AudioOutputConfig {

    /** The resolved audio output plan. */
    data class Resolved(
        /** Hand the encoded bitstream to the sink unchanged. */
        val passthrough: Boolean,
        /** Use the surround encodings (AC-3, E-AC-3 or DTS) the sink reports. */
        val autoSurround: Boolean,
        /** Restrict the sink to PCM output. */
        val pcmOnly: Boolean,
        /** Mix multichannel audio down to stereo in software. */
        val downmixToStereo: Boolean
    )

    /**
     * Resolve the output plan for [context] + the user's preference, combined with an
     * explicitly forced [forcePcm], which takes precedence over the preference.
     */
    fun resolveOutputConfig(context: Context, forcePcm: Boolean): Resolved {
        val mode = PrefsHelper.getAudioOutputMode(context)

        // Ask what whatever sink is attached can actually handle.
        val caps = try {
            // If the query throws, caps is null and the code treats the sink as 2-channel with no
            // surround encodings.
            AudioCapabilities.getCapabilities(context, AudioAttributes.DEFAULT, null)
        } catch (e: Exception) {
            null
        }
        /**
         * Example: a sink reporting 6 channels counts as decoding surround, so the PCM plans below
         * keep multichannel audio instead of downmixing it.
         */
        val sinkMaxChannels = caps?.maxChannelCount ?: 2
        val sinkDecodesSurround = sinkMaxChannels > 2
        // Surround is only offered when a caps object exists and reports AC-3, E-AC-3 or DTS.
        val surroundAvailable = caps?.let {
            it.supportsEncoding(C.ENCODING_AC3) ||
                it.supportsEncoding(C.ENCODING_E_AC3) ||
                it.supportsEncoding(C.ENCODING_DTS)
        } ?: false

        /**
         * With forcePcm, downmixing depends only on the channel count: an 8-channel sink gives
         * downmixToStereo false, and an unknown sink gives true. The "passthrough" plan ignores
         * the capabilities entirely.
         */
        return if (forcePcm) {
            Resolved(
                passthrough = false,
                autoSurround = false,
                pcmOnly = true,
                downmixToStereo = !sinkDecodesSurround
            )
        } else when (mode) {
            "passthrough" ->
                Resolved(passthrough = true, autoSurround = false, pcmOnly = false, downmixToStereo = false)
            // Plain stereo: no surround to keep.
            "stereo" ->
                Resolved(passthrough = false, autoSurround = false, pcmOnly = true, downmixToStereo = true)
            else ->
                if (surroundAvailable)
                    // surroundAvailable can be false while sinkDecodesSurround is true, for
                    // example a multichannel PCM sink. In that case the fallback plan keeps
                    // multichannel PCM rather than downmixing.
                    Resolved(passthrough = false, autoSurround = true, pcmOnly = false, downmixToStereo = false)
                else
                    Resolved(false, false, true, downmixToStereo = !sinkDecodesSurround)
        }
    }

    /**
     * Registers one matrix per entry of channelMixingMatrices, each with output fixed at 2
     * channels and keyed by its input channel count.
     */
    fun buildChannelMixingProcessor(): ChannelMixingAudioProcessor {
        val processor = ChannelMixingAudioProcessor()
        // Example for 6 channels: front left 1.0 becomes 0.6, the centre's 0.7071 becomes about
        // 0.424 per side, and LFE 0.5 becomes 0.3. Mono and stereo stay at 1.0.
        channelMixingMatrices.forEach { (inCount, pairs) ->
            // >2-channel stages fold to stereo as the sum of all the weighted channels,
            // so they are scaled by 0.6 (≈ −4.4 dB).
            val gain = if (inCount > 2) 0.6f else 1.0f
            // Coefficients are laid out row by row: index i*2 is input channel i's left weight and
            // i*2+1 its right weight. Each list in the table has exactly inCount pairs, so every
            // slot is filled.
            val flat = FloatArray(inCount * 2)
            pairs.forEachIndexed { i, (l, r) ->
                flat[i * 2] = l * gain
                flat[i * 2 + 1] = r * gain
            }
            processor.putChannelMixingMatrix(ChannelMixingMatrix(inCount, 2, flat))
        }
        return processor
    }

    // Rows are (left, right) output weights per input channel.
    val channelMixingMatrices = mapOf(
        // 1. Mono source (1 channel input)
        // Duplicate the mono channel to both output channels.
        1 to listOf(
            1.0f to 1.0f
        ),
        // 2. Stereo source (2 channels input)
        2 to listOf(
            1.0f to 0.0f,
            0.0f to 1.0f
        ),
        // 3. 3-channel source
        // Third channel sent to both sides at 0.7071 (-3dB).
        3 to listOf(
            1.0f to 0.0f,
            0.0f to 1.0f,
            0.7071f to 0.7071f
        ),
        // 4. Quad source (4 channels: FL, FR, LS, RS)
        4 to listOf(
            1.0f to 0.0f,
            0.0f to 1.0f,
            0.7071f to 0.0f,
            0.0f to 0.7071f
        ),
        // 5. 5-channel source (FL, FR, FC, LS, RS)
        5 to listOf(
            1.0f to 0.0f,
            0.0f to 1.0f,
            0.7071f to 0.7071f,
            0.7071f to 0.0f,
            0.0f to 0.7071f
        ),
        // 6. 5.1 source (6 channels: FL, FR, FC, LFE, LS, RS)
        // LFE is pulled down by 0.5 (-6dB).
        6 to listOf(
            1.0f to 0.0f,
            0.0f to 1.0f,
            0.7071f to 0.7071f,
            0.5f to 0.5f,
            0.7071f to 0.0f,
            0.0f to 0.7071f
        ),
        // 7. 6.1 source (7 channels: FL, FR, FC, LFE, BC, LS, RS)
        7 to listOf(
            1.0f to 0.0f,
            0.0f to 1.0f,
            0.7071f to 0.7071f,
            0.5f to 0.5f,
            0.5f to 0.5f,
            0.7071f to 0.0f,
            0.0f to 0.7071f
        ),
        // 8. 7.1 source (8 channels)
        // LFE attenuated by -6dB, channels 5-6 at 0.5 and channels 7-8 at 0.7071.
        8 to listOf(
            1.0f to 0.0f,
            0.0f to 1.0f,
            0.7071f to 0.7071f,
            0.5f to 0.5f,
            0.5f to 0.0f,
            0.0f to 0.5f,
            0.7071f to 0.0f,
            0.0f to 0.7071f
        )
    )
}
