/*
 * Shows the fullscreen info bar on each tap, using the caller's focus and list state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal class LiveEpgPointerInputLambda(
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val focusState: MutableState<Boolean>,
    private val listState: MutableState<kotlinx.coroutines.Job?>,
) : suspend (PointerInputScope) -> Unit {
    override suspend operator fun invoke(pointerInputScope: androidx.compose.ui.input.pointer.PointerInputScope) {
        // The enabled flag is fixed at construction. When it is false, no gesture detection is
        // installed and invoke returns at once.
        if (enabled) pointerInputScope.detectTapGestures(onTap = { _ ->
            showFullscreenInfoBar(scope, focusState, listState)
        })
    }
}
