/*
 * Waits two seconds, then sets the state to null; cancelling first leaves it untouched.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

class ClearStateAfterDelay(
    private val state: MutableState<Any?>
) {
    suspend fun run() {
        delay(2000)
        state.value = null
    }
}
