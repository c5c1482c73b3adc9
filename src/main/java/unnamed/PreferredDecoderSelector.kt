/*
 * Chooses the decoders that Media3 tries for a codec type. It starts from the platform list and,
 * depending on the two flags, filters or reorders it for H.264 and HEVC. It then hands the result
 * to VideoDecoderPreference.filterDecoders along with decoderName.
 */
package unnamed

import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.ralrizo.mertstreamtv.player.VideoDecoderPreference

class PreferredDecoderSelector(
    val decoderName: String,
    val extensionsEnabled: Boolean,
    val amlogicFix: Boolean
) : MediaCodecSelector {

    override fun getDecoderInfos(
        codecType: String,
        requireSecure: Boolean,
        requireTunneling: Boolean
    ): List<MediaCodecInfo> {
        var decoders: List<MediaCodecInfo> = MediaCodecUtil.getDecoderInfos(codecType, requireSecure, requireTunneling)
        val isH264OrHevc = codecType == MimeTypes.VIDEO_H264 || codecType == MimeTypes.VIDEO_H265

        // Filtering needs both flags on and H.264 or H.265. If either flag is off, H.264 takes the
        // reordering branch instead, and HEVC is left unchanged.
        if (extensionsEnabled && amlogicFix && isH264OrHevc) {
            // Drop flagged amlogic/awesome decoders, unless that would leave none
            val filtered = decoders.filter { decoderInfo ->
                !decoderInfo.hardwareAccelerated || !decoderInfo.name.contains("amlogic", true) && !decoderInfo.name.contains("awesome", true)
            }
            // If the filter would remove every decoder, the unfiltered list is kept instead.
            if (filtered.isNotEmpty()) {
                decoders = filtered
            }
        } else if (codecType == MimeTypes.VIDEO_H264) {
            // Move the amlogic AVC decoder to the front of the list
            val hardwarePriorityList = mutableListOf<MediaCodecInfo>()
            decoders.forEach { decoderInfo ->
                if (decoderInfo.name.contains("OMX.amlogic.avc.decoder.awesome")) {
                    // Inserting at index 0 moves each match to the front. If several match, the
                    // last one seen ends up first, and non-matching decoders keep their order.
                    hardwarePriorityList.add(0, decoderInfo)
                } else {
                    hardwarePriorityList.add(decoderInfo)
                }
            }
            decoders = hardwarePriorityList
        }

        return VideoDecoderPreference.filterDecoders(decoderName, codecType, decoders)
    }
}
