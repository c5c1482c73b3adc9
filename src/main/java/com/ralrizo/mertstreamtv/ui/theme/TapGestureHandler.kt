/*
 * Forwards every tap detected on this pointer input to onTap, discarding the tap position.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.handleTapGesture(onTap: () -> Unit) =
    detectTapGestures { onTap() }
