/*
 * Gives the same tap-to-callback behavior as handleTapClick under a separate name. It suspends
 * while taps are detected.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.handleTapSecondary(onClick: () -> Unit) {
    detectTapGestures(onTap = { onClick() })
}
