/*
 * Logs, once per timestamp stored in HomePerf, how long the home screen took to compose and then
 * to reach its next frame.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.withFrameNanos
import com.ralrizo.mertstreamtv.HomePerf

/**
 * Logs the composition duration and the time until the next frame,
 * both measured from the timestamp recorded in [HomePerf].
 *
 * Only executes when [HomePerf.lastMeasureMillis] is non-zero; the
 * timestamp is reset so it is logged only once.
 */
internal suspend fun firstFramePerfLog() {
    val start = HomePerf.lastMeasureMillis
    if (start > 0L) {
        // Cleared before suspending, so a relaunched call sees zero and logs nothing.
        HomePerf.lastMeasureMillis = 0L
        val afterComposition = SystemClock.elapsedRealtime() - start
        // For example, start 1000, 1120 here and 1150 after the frame gives 120 ms and 150 ms.
        withFrameNanos { }
        val afterFirstFrame = SystemClock.elapsedRealtime() - start
        Log.d(
            "HomePerf",
            "geri -> ana ekran: composition $afterComposition ms, ilk kare $afterFirstFrame ms (${HomePerf.lastMeasureLabel})"
        )
    }
}
