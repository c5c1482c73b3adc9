/*
 * Installs tap detection on a pointer input scope only while enabledState is true, handing taps to
 * a PlayerStateCallback built from the four states with a final argument of 0.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlinx.coroutines.CoroutineScope

import unnamed.PlayerStateCallback

class TapEnabledGesture(
    private val enabledState: MutableState<Boolean>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val thirdState: MutableState<Any?>,
    private val fourthState: MutableState<Any?>
) {
    suspend fun run(inputScope: PointerInputScope) {
        // Read once per run; when false, run returns at once and installs nothing.
        if (enabledState.value) {
            inputScope.detectTapGestures(onTap = PlayerStateCallback(context, scope, firstState, secondState, thirdState, fourthState, 0) as (Offset) -> Unit)
        }
    }
}
