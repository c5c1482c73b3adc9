/*
 * Waits 800 ms, marks the state loaded, then calls onFinished.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun delayedFinish(onFinished: () -> Unit, loadedState: MutableState<Boolean>) {
    delay(800)
    loadedState.value = true
    onFinished()
}
