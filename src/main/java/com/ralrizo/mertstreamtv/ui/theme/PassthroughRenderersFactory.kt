/*
 * Customises how the player builds its audio path from three inputs: the resolved output config,
 * whether passthrough is on, and whether the device can take surround. The same flags pick the
 * extension renderer mode for audio renderers and shape the sink. They decide whether audio is
 * downmixed, forced to PCM, or passed through compressed in the formats the device accepts.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.media.AudioFormat
import android.os.Handler
import androidx.media3.common.AudioAttributes
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import com.ralrizo.mertstreamtv.player.AudioOutputConfig
import java.util.ArrayList

internal class PassthroughRenderersFactory(
    context: Context,
    private val outputConfig: AudioOutputConfig.Resolved,
    private val passthroughEnabled: Boolean,
    private val surroundCapable: Boolean
) : DefaultRenderersFactory(context) {
    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        handler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {
        // Passthrough takes priority. With passthrough on, extension renderers are switched off
        // even when autoSurround is set. With autoSurround alone they are switched on. Otherwise
        // the mode passed in is kept.
        val rendererMode = when {
            passthroughEnabled -> DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
            outputConfig.autoSurround -> DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
            else -> extensionRendererMode
        }
        super.buildAudioRenderers(context, rendererMode, mediaCodecSelector, enableDecoderFallback, audioSink, handler, eventListener, out)
    }

    override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): DefaultAudioSink {
        val sinkBuilder = DefaultAudioSink.Builder(context)

        // When downmixing, the sink's processor chain is replaced by one holding only the channel
        // mixing processor from the config.
        if (outputConfig.downmixToStereo) {
            val channelMixProcessor = AudioOutputConfig.buildChannelMixingProcessor()
            sinkBuilder.setAudioProcessorChain(DefaultAudioSink.DefaultAudioProcessorChain(channelMixProcessor))
        }

        // With autoSurround on, or with passthrough on but no surround support, no capabilities
        // are set here and the builder keeps its defaults.
        if (!outputConfig.autoSurround) {
            // Passthrough off: the sink is told that only 16-bit and float PCM exist, with up to 8
            // channels, so compressed audio is decoded rather than sent out as is.
            if (!passthroughEnabled) {
                // Hard PCM mode
                sinkBuilder.setAudioCapabilities(AudioCapabilities(intArrayOf(AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_FLOAT), 8))
            } else if (surroundCapable) {
                // Starts from the capabilities the device reports for default audio attributes,
                // then narrows them to the list below.
                val originalCaps = AudioCapabilities.getCapabilities(context, AudioAttributes.DEFAULT, null)
                // 16-bit PCM is in the list so plain PCM output stays possible next to the
                // compressed formats. If the device accepts none of the entries, the resulting
                // encoding array is empty.
                val targetPassthrough = intArrayOf(
                    AudioFormat.ENCODING_PCM_16BIT,
                    AudioFormat.ENCODING_AC3,
                    AudioFormat.ENCODING_AC4,
                    AudioFormat.ENCODING_DTS,
                    AudioFormat.ENCODING_DTS_HD,
                    AudioFormat.ENCODING_E_AC3,
                    AudioFormat.ENCODING_DOLBY_TRUEHD
                )
                // Keep only the encodings the device reports as supported
                val filtered = ArrayList<Int>()
                for (enc in targetPassthrough) {
                    if (originalCaps.supportsEncoding(enc)) {
                        filtered.add(enc)
                    }
                }
                sinkBuilder.setAudioCapabilities(AudioCapabilities(filtered.toIntArray(), originalCaps.maxChannelCount))
            }
        }

        return sinkBuilder.build()
    }
}
