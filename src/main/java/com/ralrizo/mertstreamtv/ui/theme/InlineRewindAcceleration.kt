/*
 * The step of one inline rewind press, as inlineRewindKeyHandler takes it: presses in the same
 * window of 500 ms count as consecutive, and the step grows with them as the player's held seek
 * does (5 s, then 10 s, 20 s and 30 s). The thumb moves by the step in the pressed direction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

fun calculateAcceleration(
    thumbPosition: MutableState<Long>,
    consecutiveClicks: MutableState<Long>,
    lastClickTime: MutableState<Long>,
    direction: Int
): Long {
    val now = System.currentTimeMillis()
    consecutiveClicks.value = if (now - lastClickTime.value <= 500L) consecutiveClicks.value + 1 else 1L
    lastClickTime.value = now
    val stepMs = when {
        consecutiveClicks.value < 5 -> 5_000L
        consecutiveClicks.value < 15 -> 10_000L
        consecutiveClicks.value < 30 -> 20_000L
        else -> 30_000L
    }
    thumbPosition.value += direction * stepMs
    return stepMs
}
