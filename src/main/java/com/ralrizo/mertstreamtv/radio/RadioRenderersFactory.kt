/*
 * Gives ExoPlayer the default renderers, except that the audio sink it builds sends samples
 * through SpectrumAudioProcessor.
 */
package com.ralrizo.mertstreamtv.radio

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.audio.DefaultAudioSink

/** Renderers with the spectrum tap inserted into the audio sink's processor chain. */
@UnstableApi
class RadioRenderersFactory(context: Context) : DefaultRenderersFactory(context) {
    /**
     * A new SpectrumAudioProcessor is created on each call and placed in
     * DefaultAudioProcessorChain ahead of its built-in processors.
     */
    override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): DefaultAudioSink =
        DefaultAudioSink.Builder(context)
            .setAudioProcessorChain(
                DefaultAudioSink.DefaultAudioProcessorChain(SpectrumAudioProcessor()),
            )
            .build()
}
