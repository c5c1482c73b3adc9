/*
 * Chooses which video decoders the player may use from a stored mode string, narrowing the codec
 * list by whether each decoder is hardware accelerated.
 */
package com.ralrizo.mertstreamtv.player

import android.content.Context
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo

/**
 * Decoder selection by the user's video decoder mode (auto/hardware/software).
 */
object VideoDecoderPreference {
    /**
     * For video MIME types, keeps only software or only hardware decoders according to [mode];
     * falls back to the full list when the filter leaves nothing or the mode is "auto".
     */
    fun filterDecoders(
        mode: String,
        mimeType: String,
        decoders: List<MediaCodecInfo>
    ): List<MediaCodecInfo> {
        if (mode == "auto" || !mimeType.startsWith("video/")) {
            return decoders
        }
        // Any unrecognised mode keeps the full list. Asking for "hardware" on a device that has
        // only software decoders leaves an empty filter, so the original list is returned instead.
        val preferred = when (mode) {
            "software" -> decoders.filterTo(ArrayList()) { !it.hardwareAccelerated }
            "hardware" -> decoders.filterTo(ArrayList()) { it.hardwareAccelerated }
            else -> decoders
        }
        return preferred.ifEmpty { decoders }
    }

    /**
     * Reads the stored decoder mode; when it was never written, the legacy
     * "force_software_video_decoder" flag maps to "software", otherwise "auto".
     */
    fun getDecoderMode(context: Context): String =
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("video_decoder_mode", null)
            ?: if (context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("force_software_video_decoder", false)) "software" else "auto"
}
