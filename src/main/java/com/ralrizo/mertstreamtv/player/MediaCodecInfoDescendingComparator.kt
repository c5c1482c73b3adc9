/*
 * Orders MediaCodecInfo entries by their secure flag from highest to lowest by comparing b to a.
 */
package com.ralrizo.mertstreamtv.player

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo

internal class MediaCodecInfoDescendingComparator<T> : Comparator<MediaCodecInfo> {
    override fun compare(a: MediaCodecInfo, b: MediaCodecInfo) = compareValues(b.secure, a.secure)
}
