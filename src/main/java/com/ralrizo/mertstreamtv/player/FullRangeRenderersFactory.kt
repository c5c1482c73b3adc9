/*
 * Supplies the player's renderers and audio sink with the app settings applied. The audio renderer
 * list comes from the base factory with an overridden extension mode, while the video list is
 * built here as a single color-fix renderer. The audio sink puts an AudioSyncDelayProcessor first
 * in its chain and hands it to the view model, where playback analytics later adjust its delay. It
 * can also narrow the set of encodings the sink is told the device supports.
 */
package com.ralrizo.mertstreamtv.player

import android.content.Context
import android.media.AudioFormat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.video.VideoRendererEventListener

/**
 * Custom RenderersFactory that:
 * 1. Picks the audio extension renderer mode: OFF when [disableExtensions]
 *    is set, ON when [audioOutput] asks for surround, otherwise the
 *    requested mode.
 * 2. Always builds the video renderer as [FullRangeColorFixVideoRenderer],
 *    with the color fix toggled by [fullRangeColorFix].
 * 3. Builds an audio sink with an [AudioSyncDelayProcessor] (plus a downmix
 *    processor when requested), optionally limiting the audio capabilities.
 */
@UnstableApi
internal class FullRangeRenderersFactory(
    context: Context,
    private val fullRangeColorFix: Boolean,
    private val disableExtensions: Boolean,
    private val audioOutput: AudioOutputConfig.Resolved,
    private val viewModel: LivePlayerViewModel,
    private val passthroughCapabilities: Boolean
) : DefaultRenderersFactory(context) {

    /**
     * Only the mode changes; every other argument passes through to the base factory unchanged.
     */
    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: android.os.Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {
        // disableExtensions is checked first, so it wins over autoSurround when both are set.
        val mode = when {
            // User disabled extensions entirely.
            disableExtensions -> DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
            // Surround output wanted.
            audioOutput.autoSurround -> DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
            // Otherwise keep the requested mode.
            else -> extensionRendererMode
        }
        super.buildAudioRenderers(
            context, mode, mediaCodecSelector, enableDecoderFallback,
            audioSink, eventHandler, eventListener, out
        )
    }

    /**
     * Each call creates a new sync processor starting at 350 ms and replaces
     * viewModel.audioSyncProcessor, so later delay adjustments reach the processor of the most
     * recently built sink.
     */
    override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): AudioSink {
        val syncProcessor = AudioSyncDelayProcessor().apply { delayMs = 350 }
        viewModel.audioSyncProcessor = syncProcessor

        // The sync processor comes before the channel mixer in the chain, so the delay is applied
        // before any downmix to stereo.
        val processors = if (audioOutput.downmixToStereo) {
            arrayOf<AudioProcessor>(syncProcessor, AudioOutputConfig.buildChannelMixingProcessor())
        } else {
            arrayOf<AudioProcessor>(syncProcessor)
        }
        val builder = DefaultAudioSink.Builder(context)
            .setAudioProcessorChain(DefaultAudioSink.DefaultAudioProcessorChain(*processors))

        // With extensions disabled and passthrough capabilities requested,
        // keep only these encodings out of the ones the device reports.
        if (disableExtensions && passthroughCapabilities) {
            // Starts from the capabilities reported for this context and keeps only the seven
            // listed encodings they support;
            // any encoding not in this list is left out.
            val capabilities = AudioCapabilities.getCapabilities(context, AudioAttributes.DEFAULT, null)
            val filtered = intArrayOf(
                AudioFormat.ENCODING_PCM_16BIT,
                AudioFormat.ENCODING_AC3,
                AudioFormat.ENCODING_AC4,
                AudioFormat.ENCODING_DTS,
                AudioFormat.ENCODING_DTS_HD,
                AudioFormat.ENCODING_E_AC3,
                AudioFormat.ENCODING_DOLBY_TRUEHD
            ).filter { capabilities.supportsEncoding(it) }.toIntArray()
            // The new capabilities pair the filtered list with the max channel count unchanged.
            builder.setAudioCapabilities(AudioCapabilities(filtered, capabilities.maxChannelCount))
        }

        return builder.build()
    }

    /**
     * super is not called and extensionRendererMode is ignored, so the list always holds exactly
     * one video renderer and no extension or default video renderers; fullRangeColorFix only
     * switches the renderer's fix on or off.
     */
    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: android.os.Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        // Always use FullRangeColorFixVideoRenderer instead of the default
        // MediaCodecVideoRenderer; the color fix itself follows fullRangeColorFix.
        out.add(
            FullRangeColorFixVideoRenderer(
                context,
                DefaultMediaCodecAdapterFactory(context),
                mediaCodecSelector,
                enableDecoderFallback,
                eventHandler,
                eventListener,
                presumeHdr = fullRangeColorFix
            )
        )
    }
}
