/*
 * Every 50 ms while the scope is active, moves the marquee's X and Y offsets, kept as screen
 * fractions, by small steps. Each axis turns around at 0.05 and 0.85.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun animateMarquee(
    isConnected: CoroutineScope,
    marqueeXOffset: MutableFloatState,
    marqueeXDir: MutableIntState,
    marqueeYOffset: MutableFloatState,
    marqueeYDir: MutableIntState
) {
    // The loop stops only when the given scope is cancelled.
    while (isConnected.isActive) {
        kotlinx.coroutines.delay(50)
        var stepX = 0.002f
        var stepY = 0.003f
        marqueeXOffset.floatValue += stepX * marqueeXDir.intValue
        marqueeYOffset.floatValue += stepY * marqueeYDir.intValue

        // With direction 1, an X offset of 0.849 becomes 0.851. This reaches 0.85, so the
        // direction flips to -1 and the next steps move it back.
        if (marqueeXOffset.floatValue >= 0.85f || marqueeXOffset.floatValue <= 0.05f) {
            marqueeXDir.intValue = marqueeXDir.intValue * -1
        }
        if (marqueeYOffset.floatValue >= 0.85f || marqueeYOffset.floatValue <= 0.05f) {
            marqueeYDir.intValue = marqueeYDir.intValue * -1
        }
    }
}
