package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DecoderCounters
import java.util.Locale

/**
 * The stats-for-nerds box drawn over the player: formats, resolution, bitrate, dropped frames and
 * buffer. Dropped frames come from the video decoder counters when the player has them.
 */
@UnstableApi
@Composable
fun PlaybackStatsOverlay(
    videoFormat: String,
    bitrateMbps: Float,
    droppedFrames: Int,
    bufferPercent: Int,
    audioFormat: String,
    videoCounters: DecoderCounters?,
    bufferedMs: Long,
    resolution: String
) {
    val dropped = videoCounters?.droppedBufferCount ?: droppedFrames
    Column(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(8.dp))
            .padding(12.dp)
    ) {
        val lines = listOf(
            "Video: $videoFormat $resolution",
            "Audio: $audioFormat",
            "Bitrate: " + String.format(Locale.US, "%.2f Mbps", bitrateMbps),
            "Dropped: $dropped",
            "Buffer: $bufferPercent% (" + String.format(Locale.US, "%.1f s", bufferedMs / 1000f) + ")"
        )
        lines.forEach { Text(it, color = Color.White, fontSize = 12.sp) }
    }
}
