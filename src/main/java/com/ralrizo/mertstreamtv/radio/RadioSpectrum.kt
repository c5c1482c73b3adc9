/*
 * Holds the latest band levels and update time; the volatile fields let other threads see each
 * newly assigned array.
 */
package com.ralrizo.mertstreamtv.radio

/** Shared spectrum snapshot, written by [SpectrumAudioProcessor]. */
internal object RadioSpectrum {
    @Volatile
    var levels: FloatArray = FloatArray(20)

    @Volatile
    var lastUpdate: Long = 0L
}
