/*
 * Listens for taps through detectTapGestures on this pointer scope; each tap goes to a
 * ClickActionHandler made with tag 3 and onClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import unnamed.ClickActionHandler

internal class TapGestureHandler3(
    val onClick: () -> Unit
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        pointerScope.detectTapGestures(onTap = ClickActionHandler(3, onClick))
    }
}
