/*
 * Runs detectTapGestures in the supplied pointer scope, with the tap callback a ClickActionHandler
 * created from tag 4 and onClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import unnamed.ClickActionHandler

internal class TapGestureHandler4(
    val onClick: () -> Unit
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        pointerScope.detectTapGestures(onTap = ClickActionHandler(4, onClick))
    }
}
