/*
 * Passes Media3 PCM audio through unchanged while analysing a copy of it. queueInput averages each
 * frame's channels into one sample and fills a 512-sample block; each full block is windowed, put
 * through an in-place radix-2 FFT, and reduced to twenty band peaks that are smoothed and
 * published to RadioSpectrum. onConfigure sets the encoding, channel count and rate that
 * processSamples and the band maths depend on, and flush or reset discards a partly filled block.
 */
package com.ralrizo.mertstreamtv.radio

import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor.AudioFormat
import androidx.media3.common.audio.BaseAudioProcessor
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

private const val BAR_COUNT = 20

/**
 * Taps live player PCM audio, computes a Hann-windowed 512-point FFT and derives a log-spaced
 * 20-band spectrum.
 */
class SpectrumAudioProcessor : BaseAudioProcessor() {
    private val fftSize = 512
    /**
     * Hann coefficients with denominator fftSize - 1, so the first and last samples weigh 0 and
     * the middle weighs nearly 1.
     */
    private val window = FloatArray(fftSize) { i ->
        (0.5 - 0.5 * cos(2.0 * Math.PI * i / (fftSize - 1))).toFloat()
    }
    private val real = FloatArray(fftSize)
    private val imag = FloatArray(fftSize)
    private val samples = FloatArray(fftSize)
    /**
     * Next free slot in samples; reaching fftSize triggers one spectrum.
     */
    private var writeIndex = 0
    private var encoding = C.ENCODING_PCM_16BIT
    private var channelCount = 2
    private var sampleRate = 44_100
    /**
     * Smoothed levels carried between blocks; only copies of them are published.
     */
    private val bandLevels = FloatArray(BAR_COUNT)

    override fun onConfigure(inputAudioFormat: AudioFormat): AudioFormat {
        // Returning NOT_SET leaves the processor inactive, so other encodings bypass it entirely.
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT &&
            inputAudioFormat.encoding != C.ENCODING_PCM_FLOAT
        ) {
            return AudioFormat.NOT_SET
        }
        // At least one channel keeps bytesPerFrame and the per-frame average from dividing by
        // zero.
        channelCount = inputAudioFormat.channelCount.coerceAtLeast(1)
        encoding = inputAudioFormat.encoding
        sampleRate = inputAudioFormat.sampleRate
        // Drops any partial block collected in the previous format.
        writeIndex = 0
        return inputAudioFormat
    }

    override fun onFlush() {
        writeIndex = 0
    }

    override fun onReset() {
        writeIndex = 0
        bandLevels.fill(0f)
        // Publishes a zeroed array so displayed bars drop to silence.
        RadioSpectrum.levels = FloatArray(BAR_COUNT)
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        val remaining = inputBuffer.remaining()
        if (remaining == 0) return
        try {
            // duplicate() reads with its own position, leaving inputBuffer intact for the copy
            // below; native order is set explicitly, because a duplicate does not keep the
            // source's byte order.
            processSamples(inputBuffer.duplicate().order(ByteOrder.nativeOrder()))
        } catch (e: Exception) {
            // Spectrum analysis is best effort; the audio still passes through below.
        }
        // put copies every byte and advances inputBuffer to its limit, marking the input consumed;
        // flip makes the output readable.
        val output = replaceOutputBuffer(remaining)
        output.put(inputBuffer)
        (output as Buffer).flip()
    }

    private fun processSamples(buffer: ByteBuffer) {
        val bytesPerFrame = (if (encoding == C.ENCODING_PCM_FLOAT) 4 else 2) * channelCount
        // Only the last fftSize * 4 = 2048 frames are analysed; for example 4096 stereo 16-bit
        // frames skip 2048, which are still read to advance the buffer.
        var framesToSkip = buffer.remaining() / bytesPerFrame - fftSize * 4
        if (framesToSkip < 0) framesToSkip = 0
        while (buffer.remaining() >= bytesPerFrame) {
            var frame = 0f
            for (channel in 0 until channelCount) {
                frame += if (encoding == C.ENCODING_PCM_FLOAT) {
                    buffer.float
                } else {
                    // Dividing by 32768 maps -32768..32767 to -1..just under 1.
                    buffer.short / 32768f
                }
            }
            if (framesToSkip > 0) {
                framesToSkip--
                continue
            }
            samples[writeIndex++] = frame / channelCount
            // Leftover samples stay in the block and continue on the next call.
            if (writeIndex == fftSize) {
                computeSpectrum()
                writeIndex = 0
            }
        }
    }

    private fun computeSpectrum() {
        for (i in 0 until fftSize) {
            // Windowing a copy leaves samples untouched; imag starts at zero because the input is
            // real.
            real[i] = samples[i] * window[i]
            imag[i] = 0f
        }
        fft(real, imag)
        val halfBins = fftSize / 2
        val levels = FloatArray(BAR_COUNT)
        // At 44100 Hz one bin spans about 86.1 Hz; only the first half of the bins is used,
        // because the upper half mirrors it for real input.
        val binWidth = sampleRate.toFloat() / fftSize
        // For a 22050 Hz stream the limit becomes 11025 - 100 = 10925 Hz.
        val maxFreq = minOf(12_000f, sampleRate / 2f - 100f)
        for (band in 0 until BAR_COUNT) {
            // Band edges grow geometrically from 60 Hz to maxFreq; at 44100 Hz band 0 covers about
            // 60 to 78 Hz.
            val lowFreq = 60f * (maxFreq / 60f).toDouble().pow(band / BAR_COUNT.toDouble()).toFloat()
            val highFreq = 60f * (maxFreq / 60f).toDouble().pow((band + 1) / BAR_COUNT.toDouble()).toFloat()
            // Bin 0 (DC) is skipped, and each band gets at least one bin: band 0 maps to 0.69 and
            // 0.91, which clamp to bins 1 up to 2.
            val lowIndex = (lowFreq / binWidth).toInt().coerceIn(1, halfBins - 1)
            val highIndex = (highFreq / binWidth).toInt().coerceIn(lowIndex + 1, halfBins)
            var peak = 0f
            for (i in lowIndex until highIndex) {
                val magnitude = sqrt(imag[i] * imag[i] + real[i] * real[i])
                if (magnitude > peak) peak = magnitude
            }
            // Map to a 0..1 scale: roughly -70 dB (noise floor) .. -15 dB (loud).
            val normalized = peak / (fftSize / 4f) + 1e-9f
            val db = 20f * log10(normalized.toDouble()).toFloat()
            // For example, -42.5 dB maps to (27.5 / 55) = 0.5.
            levels[band] = ((db + 70f) / 55f).coerceIn(0f, 1f)
        }
        for (i in 0 until BAR_COUNT) {
            // Rises apply at once, falls close 18% of the gap per block: 1 falling toward 0 gives
            // 0.82, then about 0.67.
            val attack = if (levels[i] > bandLevels[i]) 1f else 0.18f
            bandLevels[i] = bandLevels[i] * (1f - attack) + levels[i] * attack
        }
        // Readers get a fresh array, never one being changed here; lastUpdate is wall-clock
        // milliseconds.
        RadioSpectrum.levels = bandLevels.copyOf()
        RadioSpectrum.lastUpdate = System.currentTimeMillis()
    }

    /**
     * Iterative in-place forward transform; the array length must be a power of two, here 512.
     */
    private fun fft(re: FloatArray, im: FloatArray) {
        val n = re.size
        var j = 0
        // j holds i with its bits reversed, advanced by carrying from the top bit; for n = 8, i =
        // 1 gives j = 4, and swapping only when i < j exchanges each pair once.
        for (i in 1 until n) {
            var bit = n shr 1
            while ((j and bit) != 0) {
                j = j xor bit
                bit = bit shr 1
            }
            j = j xor bit
            if (i < j) {
                var t = re[i]
                re[i] = re[j]
                re[j] = t
                t = im[i]
                im[i] = im[j]
                im[j] = t
            }
        }
        var len = 2
        while (len <= n) {
            // A negative angle gives the forward transform; the twiddle w is rotated by
            // multiplying with wlen, avoiding cos and sin for every k.
            val angle = -2.0 * Math.PI / len
            val wlenRe = cos(angle).toFloat()
            val wlenIm = sin(angle).toFloat()
            var i = 0
            while (i < n) {
                var wRe = 1f
                var wIm = 0f
                val half = len / 2
                for (k in 0 until half) {
                    val uRe = re[i + k]
                    val uIm = im[i + k]
                    val vRe = re[i + k + half] * wRe - im[i + k + half] * wIm
                    val vIm = re[i + k + half] * wIm + im[i + k + half] * wRe
                    re[i + k] = uRe + vRe
                    im[i + k] = uIm + vIm
                    re[i + k + half] = uRe - vRe
                    im[i + k + half] = uIm - vIm
                    val nextRe = wRe * wlenRe - wIm * wlenIm
                    wIm = wRe * wlenIm + wIm * wlenRe
                    wRe = nextRe
                }
                i += len
            }
            len = len shl 1
        }
    }
}
