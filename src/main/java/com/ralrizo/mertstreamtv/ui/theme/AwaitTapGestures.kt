/*
 * Runs tap detection on this pointer input scope, suspending while it listens, with a long-press
 * handler and a tap handler that is built with the shared press time.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.input.pointer.PointerInputScope
import unnamed.ClickActionHandler
import unnamed.DebouncedOffsetClick

suspend fun PointerInputScope.awaitTapGestures(
    onLongPress: () -> Unit,
    onTap: () -> Unit,
    pressTime: MutableLongState,
) {
    detectTapGestures(
        onLongPress = ClickActionHandler(6, onLongPress),
        onTap = DebouncedOffsetClick(onTap, pressTime, 0)
    )
}
