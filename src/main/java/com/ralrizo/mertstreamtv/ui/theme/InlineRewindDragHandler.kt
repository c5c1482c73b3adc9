/*
 * Listens for drag gestures in a pointer input region and hands each drag event to a
 * SeekDragHandler. That handler is built from the seek callback, the position bounds, the current
 * position, the bar width and the seeking flag. The call suspends for as long as gesture detection
 * runs.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import unnamed.SeekDragHandler

suspend fun PointerInputScope.inlineRewindDragHandler(
    onSeek: (Long) -> Unit,
    minPos: Long,
    maxPos: Long,
    currentPos: Long,
    barWidth: Long,
    isSeeking: MutableState<Boolean>
) {
    SeekDragHandler(this, onSeek, minPos, maxPos, currentPos, barWidth, isSeeking).let { handler ->
        detectDragGestures(onDrag = handler)
    }
}
