/*
 * A media3 audio processor that passes PCM through unchanged except for discarding a byte count
 * derived from delayMs. onConfigure converts delayMs into delayBytes for the input format, and
 * onFlush rearms the skip counter. queueInput consumes that counter before copying the rest to the
 * output buffer. delayMs is read only in onConfigure, so a change takes effect at the next
 * configuration.
 */
package com.ralrizo.mertstreamtv.player

import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import java.nio.ByteBuffer

/**
 * Drops the first [delayMs] milliseconds of audio after each configuration or flush,
 * so the audio is advanced by that amount.
 */
class AudioSyncDelayProcessor : BaseAudioProcessor() {
    @Volatile
    var delayMs: Long = 0L

    // Number of bytes that [delayMs] spans in the configured format.
    @Volatile
    var delayBytes: Long = 0L

    // Bytes still to be dropped from the input.
    @Volatile
    var bytesToSkip: Long = 0L

    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        // Example: 48000 Hz 16-bit stereo has 4 bytes per frame, so delayMs 100 gives 4 × 48000 ×
        // 100 / 1000 = 19200 bytes.
        delayBytes = inputAudioFormat.bytesPerFrame.toLong() * inputAudioFormat.sampleRate * delayMs / 1000L
        bytesToSkip = delayBytes
        return inputAudioFormat
    }

    override fun onFlush() {
        bytesToSkip = delayBytes
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        var remaining = inputBuffer.remaining()
        if (bytesToSkip > 0L && remaining > 0) {
            // The skip is bounded by this buffer, so longer delays are consumed across several
            // buffers.
            val skip = minOf(bytesToSkip, remaining.toLong()).toInt()
            inputBuffer.position(inputBuffer.position() + skip)
            bytesToSkip -= skip.toLong()
            remaining = inputBuffer.remaining()
        }
        if (remaining > 0) {
            // The output format equals the input, so the remaining bytes are copied as they are.
            val outputBuffer = replaceOutputBuffer(remaining)
            outputBuffer.put(inputBuffer)
            outputBuffer.flip()
        }
    }
}
