/*
 * Suspends in detectTapGestures on the given pointer scope and hands each tap to a
 * ClickActionHandler built from tag 2 and onClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import unnamed.ClickActionHandler

internal class TapGestureHandler2(
    val onClick: () -> Unit
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        pointerScope.detectTapGestures(onTap = ClickActionHandler(2, onClick))
    }
}
