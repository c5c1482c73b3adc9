/*
 * Suspends in detectTapGestures, calling showControls on every tap until the pointer-input
 * coroutine is cancelled.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun tapGesture(scope: PointerInputScope, showControls: () -> Unit) {
    scope.detectTapGestures(onTap = { showControls() })
}
