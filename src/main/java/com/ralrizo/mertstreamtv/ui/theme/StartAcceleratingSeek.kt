/*
 * Runs a press-and-hold seek loop that moves the playback target one minute forward or back every
 * 350 ms for up to 20 seconds. On each tick it passes the clamped target to queueSeek, calls
 * showControls, and updates the step label and icon. The caller's counters and states are mutated
 * in place. When the loop ends on its own, seekJobState is cleared.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.startAcceleratingSeek(
    forward: Boolean,
    seekStepCount: MutableIntState,
    lastTickMillis: MutableLongState,
    player: ExoPlayer,
    positionState: MutableLongState,
    durationState: MutableLongState,
    scope: CoroutineScope,
    seekBaseState: MutableLongState,
    seekTimeState: MutableLongState,
    seekOverlayState: MutableState<Boolean>,
    seekPendingState: MutableLongState,
    controlsVisible: MutableState<Boolean>,
    controlsLocked: MutableState<Boolean>,
    controlsPinned: MutableState<Boolean>,
    controlsFocused: MutableState<Boolean>,
    controlsSettingsOpen: MutableState<Boolean>,
    controlsMenuOpen: MutableState<Boolean>,
    seekLabelState: MutableState<String?>,
    seekIconState: MutableState<ImageVector?>,
    seekJobState: MutableState<Job?>
) {
    // En fazla 20 saniye boyunca her 350 ms'de bir dakika ileri/geri sar
    val startTime = System.currentTimeMillis()
    // The loop ends on coroutine cancellation or after 20 seconds of wall-clock time, so at most
    // about 58 ticks run (0, 350, … 19950 ms).
    while (isActive && System.currentTimeMillis() - startTime < 20_000) {
        seekStepCount.intValue += 1
        lastTickMillis.longValue = System.currentTimeMillis()
        // Each tick adds a minute to whatever getSeekPosition returns at that moment. The target
        // is clamped to 0..duration, with a negative duration treated as 0, so rewinding from 30 s
        // lands on 0.
        val delta = if (forward) 60_000L else -60_000L
        val target = (getSeekPosition(player, positionState) + delta)
            .coerceIn(0L, durationState.longValue.coerceAtLeast(0L))
        queueSeek(
            scope,
            positionState,
            seekBaseState,
            seekTimeState,
            seekOverlayState,
            player,
            seekPendingState,
            target
        )
        showControls(
            scope,
            controlsVisible,
            controlsLocked,
            controlsPinned,
            controlsFocused,
            controlsSettingsOpen,
            controlsMenuOpen
        )
        // The label shows the direction and tick count, so the third forward tick reads "+3dk".
        seekLabelState.value =
            "${if (forward) "+" else "-"}${seekStepCount.intValue}dk"
        seekIconState.value = if (forward) Icons.Filled.FastForward else Icons.Filled.FastRewind
        delay(350)
    }
    // This runs only when the loop exits normally; a cancellation thrown from delay skips it,
    // leaving the job reference set.
    seekJobState.value = null
}
