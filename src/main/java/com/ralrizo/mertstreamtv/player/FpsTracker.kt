/*
 * Runs a once-per-second loop that, while vm.player.isPlaying is true, publishes a frame rate, a
 * resolution string and a byte figure into the view model. The frame rate comes from the format's
 * rate when one is set. Otherwise it comes from how far a decoder counter rose since the last
 * tick, with the counter and byte baselines kept as loop-local state across ticks. A frame rate in
 * range may also push a display refresh override, and every playing tick ends with
 * updateTrackStats.
 */
package com.ralrizo.mertstreamtv.player

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.abs

internal suspend fun CoroutineScope.runFpsTracker(vm: LivePlayerViewModel) {
    // Sliding window of the last 3 per-tick byte deltas.
    val bwWindow = ArrayList<Long>() as MutableList<Long>

    // Decoder counter value at the previous tick.
    var lastDecCount = vm.player.videoDecoderCounters?.renderedOutputBufferCount ?: 0
    // Transferred byte count at the previous tick.
    var lastBytesLoaded = vm.bytesTransferred.get()

    while (isActive) {
        delay(1000)
        // When this check fails, neither baseline moves. The first playing tick afterwards
        // therefore counts every byte moved during the gap, and a large counter jump is dropped by
        // the range check.
        if (vm.player.isPlaying) {
            // Prefer the frame rate reported by the current format; it only
            // counts when it is actually set, hence the `> 0` guard.
            val containerFps: Float? = vm.player.videoFormat
                ?.frameRate
                ?.takeIf { it > 0f }

            if (containerFps != null) {
                // Math.round turns 29.97 into 30 and 23.976 into 24.
                vm._videoFps.intValue = Math.round(containerFps)
            } else {
                val dc = vm.player.videoDecoderCounters
                if (dc != null) {
                    val cur = dc.renderedOutputBufferCount
                    val delta = cur - lastDecCount
                    // Deltas outside [1..120] are treated as seek/reset
                    // transients and are not shown.
                    if (delta in 1..120) {
                        vm._videoFps.intValue = delta
                    }
                    // The baseline advances even when the delta is rejected, so a jump is skipped
                    // once and not reported again. For example, 1000 to 1030 shows 30, while 1030
                    // to 5000 shows nothing.
                    lastDecCount = cur
                }
            }

            // Adaptive Frame Rate: update the display refresh rate override
            // when the content FPS changes. Only apply when the FPS is in the
            // 20-65 range and differs from the current override by 0.5 or more.
            if (vm._videoFps.intValue in 20..65) {
                val fps = vm._videoFps.intValue.toFloat()
                val prefs = vm.getApplication<Application>().getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                if (prefs.getBoolean("live_afr_enabled", false)) {
                    // For example, an override of 30 with fps 30 changes nothing, while fps 25
                    // applies a new rate.
                    if (!(abs(fps - vm.refreshRateOverride) < 0.5f)) {
                        vm.refreshRateOverride = fps
                        vm.setDisplayRefreshRate(vm.getApplication(), fps)
                    }
                }
            }

            val videoSize = vm.player.videoSize
            // The resolution is filled only while the string is empty, so later size changes are
            // ignored until something clears it.
            if (vm.videoResolution.value.isEmpty() && videoSize.width > 0 && videoSize.height > 0) {
                vm.videoResolution.value = "${videoSize.width}x${videoSize.height}"
            }

            // Bytes transferred since the previous tick.
            val currentBytes = vm.bytesTransferred.get()
            // A counter that goes backwards yields 0 instead of a negative delta.
            val deltaBytes = if (currentBytes >= lastBytesLoaded) currentBytes - lastBytesLoaded else 0L
            lastBytesLoaded = currentBytes
            bwWindow.add(deltaBytes)
            if (bwWindow.size > 3) bwWindow.removeAt(0)

            // The value is the sum of up to three one-second deltas, so it is bytes over about
            // three seconds, not a per-second rate. For example, 100000, 120000 and 80000 give
            // 300000.
            val fromBytes = bwWindow.sum().toInt()
            vm._bandwidthEstimate.intValue = fromBytes

            vm.updateTrackStats()
        }
    }
}
