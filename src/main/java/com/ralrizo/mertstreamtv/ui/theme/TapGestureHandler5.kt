/*
 * Suspends while detectTapGestures watches this pointer scope; taps reach a ClickActionHandler
 * constructed from tag 5 and onClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import unnamed.ClickActionHandler

internal class TapGestureHandler5(
    val onClick: () -> Unit
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        pointerScope.detectTapGestures(onTap = ClickActionHandler(5, onClick))
    }
}
