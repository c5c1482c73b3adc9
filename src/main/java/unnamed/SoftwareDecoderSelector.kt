/*
 * Supplies ExoPlayer with the decoders for a MIME type after reordering or filtering them
 * according to the settings. Every path finishes with the user's preference applied through
 * VideoDecoderPreference.filterDecoders. Only the first matching rule in the when runs, so
 * forceSoftwareDecoder takes precedence over both amlogicFix rules.
 */
package unnamed

import android.util.Log

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.player.VideoDecoderPreference

/**
 * 설정에 따라 디코더 목록을 거르거나 순서를 바꾼 뒤 디코더 선호 설정을 적용한다.
 *
 *  - forceSoftwareDecoder: AVC/HEVC에서 g 플래그가 켜진 디코더를 제외한다 (남는 것이 없으면 원래 목록 유지).
 *  - amlogicFix + playerViewModel.isTvBox34: AVC/HEVC에서 g 플래그가 켜진 amlogic/awesome 디코더를 제외한다.
 *  - amlogicFix 만: AVC에서 "OMX.amlogic.avc.decoder.awesome" 디코더를 맨 앞으로 옮긴다.
 */
class SoftwareDecoderSelector(
    private val forceSoftwareDecoder: Boolean,
    private val amlogicFix: Boolean,
    private val playerViewModel: LivePlayerViewModel,
    private val preference: String,
) : MediaCodecSelector {
    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean,
    ): List<MediaCodecInfo> {
        val all =
            MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        // Sorting by the Boolean g in descending order puts entries with g set first. The sort is
        // stable, so the original order is kept within each group.
        var result: List<MediaCodecInfo> = all.sortedByDescending { it.hardwareAccelerated }
        // The first two rules alter only AVC and HEVC; other MIME types pass through with just the
        // sort applied.
        val isVideo = mimeType == "video/avc" || mimeType == "video/hevc"
        when {
            forceSoftwareDecoder && isVideo -> {
                val filtered =
                    result.filter { info ->
                        !(info.hardwareAccelerated)
                    }
                Log.d(
                    "SoftwareDecoderFix",
                    "Yazılım decoder'a zorlandı ($mimeType). Kalan decoder'lar: ${filtered.map {
                        it.name
                    }}",
                )
                // An empty filtered list falls back to the sorted list, so the selector never
                // returns fewer decoders than the platform offered.
                if (filtered.isNotEmpty()) result = filtered
            }
            amlogicFix && playerViewModel.isTvBox34 && isVideo -> {
                val filtered =
                    result.filter { info ->
                        val name = info.name
                        // Drops entries with g set whose name contains either substring, ignoring
                        // case. Entries with g unset stay regardless of their name.
                        !(
                            info.hardwareAccelerated &&
                                (
                                    name.contains(
                                        "amlogic",
                                        true,
                                    ) ||
                                        name.contains(
                                            "awesome",
                                            true,
                                        )
                                )
                        )
                    }
                Log.d(
                    "AmlogicCodecFix",
                    "S905X4+Android14 tespit edildi — donanım decoder devre dışı, yazılıma düşülüyor. " +
                        "Kalan decoder'lar: ${filtered.map { it.name }}",
                )
                if (filtered.isNotEmpty()) result = filtered
            }
            // This rule is reached only for AVC when forceSoftwareDecoder is off and isTvBox34 is
            // false.
            amlogicFix && mimeType == "video/avc" -> {
                val reordered = mutableListOf<MediaCodecInfo>()
                for (info in result) {
                    if (info.name.contains(
                            "OMX.amlogic.avc.decoder.awesome",
                        )
                    ) {
                        // Each match is inserted at index 0, so several matches end up in reverse
                        // order ahead of the rest: [A, X1, B, X2] becomes [X2, X1, A, B]. This
                        // contains check is case-sensitive, unlike the one above.
                        reordered.add(0, info)
                    } else {
                        reordered.add(info)
                    }
                }
                result = reordered
            }
        }
        return VideoDecoderPreference.filterDecoders(preference, mimeType, result)
    }
}
