/*
 * Counterpart of the enabled variant: installs tap detection only when the constructor's enabled
 * flag is false, passing 1 as the callback's final argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlinx.coroutines.CoroutineScope

import unnamed.PlayerStateCallback

class TapDisabledGesture(
    private val enabled: Boolean,
    private val context: Context,
    private val scope: CoroutineScope,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val thirdState: MutableState<Any?>,
    private val fourthState: MutableState<Any?>
) {
    suspend fun run(inputScope: PointerInputScope) {
        // enabled is a plain value fixed at construction, so changing it needs a new instance;
        // detectTapGestures suspends while it listens.
        if (!enabled) {
            inputScope.detectTapGestures(onTap = PlayerStateCallback(context, scope, firstState, secondState, thirdState, fourthState, 1) as (Offset) -> Unit)
        }
    }
}
