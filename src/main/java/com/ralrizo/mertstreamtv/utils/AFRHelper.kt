/*
 * Matches the display to video playback and later releases that request. applyRefreshRate first
 * passes the content rate to the surface on Android 12 and later. It then scores the display's
 * supported modes at the current physical resolution and requests the best one through the window
 * attributes. resetRefreshRate clears both requests with zero values. Exceptions are caught and
 * logged or ignored, so neither call throws them.
 */
package com.ralrizo.mertstreamtv.utils

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.Display
import android.view.Surface
import kotlin.math.abs
import kotlin.math.roundToInt

object AFRHelper {

    /**
     * İçerik frame rate'e göre:
     * 1) En yakın, içerik fps'inin tam katı olan ekran frame rate'ine geçer.
     * 2) Android 12+ için Surface.setFrameRate ile içerik fps'i bildirir (TV yine de fiziksel modu {@link Display.Mode} üzerinden seçer).
     */
    fun applyRefreshRate(activity: Activity?, surface: Surface?, contentFps: Float) {
        // A rate that is zero, negative or NaN returns before any change, because the mode score
        // below divides by contentFps.
        if (activity == null || contentFps <= 0f || contentFps.isNaN()) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && surface != null) {
            try {
                surface.setFrameRate(contentFps, Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE, Surface.CHANGE_FRAME_RATE_ALWAYS)
            } catch (e: Exception) {
                Log.w("AFRHelper", "Surface.setFrameRate başarısız: ${e.message}")
            }
        }

        try {
            val window = activity.window ?: return
            // getDisplay: uygulama penceresinin gerçekte üzerinde çizildiği ekran.
            val display = window.decorView.display ?: return
            val currentMode = display.mode ?: return
            val modes = display.supportedModes ?: return

            // Returns the distance from a mode's refresh rate to the nearest whole multiple of
            // contentFps, using at least one times. Example at 23.976 fps: a 60 Hz mode gives
            // ratio 2.50, multiple 3 and distance 11.93. A 24 Hz mode gives multiple 1 and
            // distance 0.024, so 24 Hz wins.
            fun videoFpsMultipleFit(m: Display.Mode): Float {
                val ratio = m.refreshRate / contentFps
                val mult = if (ratio < 1f) {
                    1f
                } else {
                    ratio.roundToInt().coerceAtLeast(1).toFloat()
                }
                return abs(m.refreshRate - contentFps * mult)
            }

            val sameRes = modes.filter {
                it.physicalWidth == currentMode.physicalWidth &&
                    it.physicalHeight == currentMode.physicalHeight
            }

            // If no mode has the current resolution, all modes compete. When distances are equal,
            // minByOrNull keeps the earliest mode in the list.
            val poolCandidates = if (sameRes.isEmpty()) modes.toList() else sameRes
            val candidate = poolCandidates.minByOrNull { videoFpsMultipleFit(it) }
            if (candidate != null && candidate.modeId != currentMode.modeId) {
                val attrs = window.attributes
                // The changed attributes have to be assigned back to the window for the new
                // preferred mode to take effect.
                attrs.preferredDisplayModeId = candidate.modeId
                window.attributes = attrs
                Log.d(
                    "AFRHelper",
                    "Ekran modu değiştirildi: ${candidate.refreshRate}Hz (içerik: ${contentFps}fps)"
                )
            }
        } catch (e: Exception) {
            Log.w("AFRHelper", "Display.Mode eşleme başarısız: ${e.message}")
        }
    }

    /**
     * Orijinal yenileme davranışına döner.
     */
    fun resetRefreshRate(activity: Activity?, surface: Surface?) {
        if (activity == null) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && surface != null) {
            try {
                surface.setFrameRate(
                    0f,
                    Surface.FRAME_RATE_COMPATIBILITY_DEFAULT,
                    Surface.CHANGE_FRAME_RATE_ALWAYS
                )
            } catch (_: Exception) { }
        }

        try {
            val window = activity.window ?: return
            val attrs = window.attributes
            // Zero means no preferred mode, so the attributes are written back only when a mode
            // had been requested.
            if (attrs.preferredDisplayModeId != 0) {
                attrs.preferredDisplayModeId = 0
                window.attributes = attrs
            }
        } catch (_: Exception) { }
    }
}
