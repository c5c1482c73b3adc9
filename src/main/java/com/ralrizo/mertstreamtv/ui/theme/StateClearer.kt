/*
 * Sets a nullable state to null when this composable leaves composition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState

@Composable
private fun <T : Any> StateClearer(
    state: MutableState<T?>
) {
    // The Unit key means the effect never restarts; it fires only on disposal.
    DisposableEffect(Unit) {
        onDispose {
            state.value = null
        }
    }
}
