/*
 * Turns single taps inside a pointerInput block into calls of the callback. It suspends while taps
 * are being detected.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.handleTapClick(onClick: () -> Unit) {
    detectTapGestures(onTap = { onClick() })
}
