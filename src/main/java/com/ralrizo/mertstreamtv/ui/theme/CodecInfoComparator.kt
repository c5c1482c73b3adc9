/*
 * Orders MediaCodecInfo entries by their g value, largest first.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo

class CodecInfoComparator : Comparator<MediaCodecInfo> {
    override fun compare(a: MediaCodecInfo, b: MediaCodecInfo): Int {
        // The arguments are swapped to get descending order, so hardware-accelerated decoders come
        // first.
        return compareValues(b.hardwareAccelerated, a.hardwareAccelerated)
    }
}
