/*
 * Handles a press-and-drag on a seek bar by mapping the pointer's x position to a playback time in
 * seekPositionMs as it moves. The player seeks only once every pointer is up, after any seek job
 * is cancelled and the pending seek is cleared.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class PointerSeekLambda(
    private val durationMs: MutableLongState,
    private val seekPositionMs: MutableLongState,
    private val pendingSeekMs: MutableLongState,
    private val lastSeekTimeMs: MutableLongState,
    private val hideControlsJob: MutableState<Job?>,
    private val controlsVisible: MutableState<Boolean>,
    private val hideAtMs: MutableState<Long>,
    private val seekBackward: MutableState<Boolean>,
    private val isPlayingFlag: MutableState<Boolean>,
    private val keyHeld: MutableState<Boolean>,
    private val seekJob: MutableState<Job?>,
    private val player: ExoPlayer,
    private val scope: CoroutineScope,
) {
    suspend fun AwaitPointerEventScope.invoke() {
        // requireUnconsumed = false lets the drag start even if another handler already consumed
        // the down event.
        val down: PointerInputChange = awaitFirstDown(requireUnconsumed = false)
        showControls(scope, hideControlsJob, controlsVisible, hideAtMs, seekBackward, isPlayingFlag, keyHeld)
        val value: Long = dragSeekPosition(down, durationMs, seekPositionMs)
        val job: Job? = seekJob.value
        if (job != null) {
            job.cancel(null)
        }
        pendingSeekMs.longValue = -1L
        // value holds the last position computed while the pointer was pressed, so the seek lands
        // there.
        player.seekTo(value)
        lastSeekTimeMs.longValue = System.currentTimeMillis()
    }
}

/**
 * Follows the press that began with [down] until every pointer is up, keeping [seekPositionMs] at
 * the position under the pointer, and gives the last position computed while it was pressed.
 */
internal suspend fun AwaitPointerEventScope.dragSeekPosition(
    down: PointerInputChange,
    durationMs: MutableLongState,
    seekPositionMs: MutableLongState,
): Long {
    // The pointer's x position across the bar's width maps to a playback position.
    var value: Long = (down.position.x / size.width * durationMs.longValue).toLong().coerceIn(0L, durationMs.longValue)
    seekPositionMs.longValue = value
    while (true) {
        val pointerEvent: PointerEvent = awaitPointerEvent(PointerEventPass.Main)
        // Only the pointer that began the gesture moves the position, and consuming its change
        // marks the drag as handled for other handlers.
        val change: PointerInputChange? = pointerEvent.changes.firstOrNull { it.id == down.id }
        if (change != null && change.pressed) {
            value = (change.position.x / size.width * durationMs.longValue).toLong().coerceIn(0L, durationMs.longValue)
            seekPositionMs.longValue = value
            change.consume()
        }
        // If the first finger lifts while another stays down, the loop keeps running but the
        // position stops changing.
        if (pointerEvent.changes.none { it.pressed }) {
            break
        }
    }
    return value
}
