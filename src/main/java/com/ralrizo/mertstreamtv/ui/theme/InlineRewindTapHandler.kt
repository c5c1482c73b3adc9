/*
 * Listens for taps in a pointer input region and hands each tap to a RangeDragHandler. That
 * handler is built from the seek callback, the position bounds, the current position, the bar
 * width and the seeking flag. The call suspends for as long as gesture detection runs.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import unnamed.RangeDragHandler

suspend fun PointerInputScope.inlineRewindTapHandler(
    onSeek: (Long) -> Unit,
    minPos: Long,
    maxPos: Long,
    currentPos: Long,
    barWidth: Long,
    isSeeking: MutableState<Boolean>
) {
    RangeDragHandler(this, onSeek, minPos, maxPos, currentPos, barWidth, isSeeking).let { handler ->
        detectTapGestures(onTap = handler)
    }
}
