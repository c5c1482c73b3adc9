/*
 * A video renderer that rewrites the incoming format's color info before the codec sees it.
 * onInputFormatChanged decides whether the range and space need filling, builds a new ColorInfo
 * and replaces formatHolder.format. It then hands over to the superclass, so decoder-reuse
 * evaluation and codec configuration use the patched format. The builder also sets a 5-second
 * joining time, optional decoder fallback, and a dropped-frame report every 50 frames.
 */
package com.ralrizo.mertstreamtv.player

import android.content.Context
import android.os.Handler
import androidx.media3.common.C
import androidx.media3.common.ColorInfo
import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener

/**
 * Presumes full-range (PC) levels when the color range is missing, and BT.709 when the
 * color space is missing.
 */
internal class FullRangeColorFixVideoRenderer(
    context: Context,
    mediaCodecAdapterFactory: DefaultMediaCodecAdapterFactory,
    mediaCodecSelector: MediaCodecSelector,
    enableDecoderFallback: Boolean,
    eventHandler: Handler?,
    eventListener: VideoRendererEventListener?,
    /** True to force full color range even when the stream signals a range. */
    private val presumeHdr: Boolean
) : MediaCodecVideoRenderer(
    MediaCodecVideoRenderer.Builder(context)
        .setMediaCodecSelector(mediaCodecSelector)
        .setCodecAdapterFactory(mediaCodecAdapterFactory)
        .setAllowedJoiningTimeMs(5_000)
        .setEnableDecoderFallback(enableDecoderFallback)
        .setEventHandler(eventHandler)
        .setEventListener(eventListener)
        .setMaxDroppedFramesToNotify(50)
) {
    override fun onInputFormatChanged(
        formatHolder: FormatHolder
    ): DecoderReuseEvaluation? {
        val format = formatHolder.format
        if (format != null) {
            val colorInfo = format.colorInfo
            // A missing ColorInfo and an UNSET field count the same.
            val rangeMissing = colorInfo == null || colorInfo.colorRange == Format.NO_VALUE
            val spaceMissing = colorInfo == null || colorInfo.colorSpace == Format.NO_VALUE
            // presumeHdr forces full range even over a stream that signals limited range. The
            // color space is only filled when missing and is never overridden.
            val fixRange = presumeHdr || rangeMissing
            val fixSpace = spaceMissing
            if (fixRange || fixSpace) {
                // Example: limited-range BT.2020 input is left unchanged when presumeHdr is false.
                // When presumeHdr is true, it becomes full range and keeps BT.2020.
                val base = colorInfo ?: ColorInfo.SDR_BT709_LIMITED
                val builder = base.buildUpon()
                if (fixRange) {
                    builder.setColorRange(C.COLOR_RANGE_FULL)
                }
                if (fixSpace) {
                    builder.setColorSpace(C.COLOR_SPACE_BT709)
                }
                // The replacement must happen before the superclass call below, which reads
                // formatHolder.format.
                formatHolder.format = format.buildUpon().setColorInfo(builder.build()).build()
            }
        }
        return super.onInputFormatChanged(formatHolder)
    }
}
