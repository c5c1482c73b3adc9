/*
 * Once a second, samples the video frame rate and throughput into Compose state until cancelled.
 * Frame rate comes from the track format when it declares one, otherwise from rendered-buffer
 * deltas; throughput comes from deltas of the shared byte counter.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicLong

suspend fun frameRateMonitor(
    byteCounter: AtomicLong,
    player: ExoPlayer,
    playingState: MutableState<Boolean>,
    frameRateState: MutableFloatState,
    averageBytesState: MutableIntState,
    bitrateState: MutableIntState
) {
    // Checked only once, so pausing later does not stop the loop.
    if (!playingState.value) return
    
    var lastByteCount = byteCounter.get()
    val byteHistory = mutableListOf<Long>()
    var lastRendered = 0
    
    delay(1000) // İlk saniyeyi bekle
    
    while (true) {
        // Frame rate ölçümü - önce format'tan dene
        val format = player.videoFormat
        
        if (format != null && format.frameRate > 0) {
            frameRateState.floatValue = format.frameRate
        } else {
            // Format'ta yoksa decoder counter'dan hesapla
            player.videoDecoderCounters?.let { decCounters ->
                val renderedNow = decCounters.renderedOutputBufferCount
                // Buffers rendered since the last tick approximate frames per second, e.g. 1500
                // then 1525 gives 25; values outside 1..120 are dropped.
                val fps = (renderedNow - lastRendered).coerceAtLeast(0)
                lastRendered = renderedNow
                if (fps in 1..120) {
                    frameRateState.floatValue = fps.toFloat()
                }
            }
        }
        
        // Byte/s ölçümü
        val currentBytes = byteCounter.get()
        // A counter that went down gives 0 for this second instead of a negative rate.
        val bytesPerSecond = if (currentBytes >= lastByteCount) {
            currentBytes - lastByteCount
        } else {
            0L
        }
        
        // Son bytes değerini history'ye ekle (son 3 saniye)
        byteHistory.add(bytesPerSecond)
        // Rolling window of three samples, e.g. 300, 600, 900 averages 600 bytes/s.
        if (byteHistory.size > 3) byteHistory.removeAt(0)
        
        // Ortalama bytes/s
        averageBytesState.intValue = byteHistory.average().toInt()
        
        // Bitrate'i bytes/s'den hesapla (henüz bitrate yoksa)
        if (bitrateState.intValue <= 0 && averageBytesState.intValue > 0) {
            bitrateState.intValue = averageBytesState.intValue * 8 // bytes/s to bits/s
        }
        
        lastByteCount = currentBytes
        delay(1000) // Her saniye güncelle
    }
}
