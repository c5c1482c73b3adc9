/*
 * Waits 800 ms, then marks the key as handled before running the callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

suspend fun liveKeyDelay(
    onDelayDone: () -> Unit,
    handlingKey: MutableState<Boolean>
) {
    kotlinx.coroutines.delay(800)
    handlingKey.value = true
    onDelayDone()
}
