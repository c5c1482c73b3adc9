/*
 * Shows the channel-number overlay by setting the shared flag to true 600 ms after this composable
 * first enters composition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

@Composable
private fun LiveKeyShowJob(
    showNumberOverlayState: MutableState<Boolean>,
) {
    LaunchedEffect(Unit) {
        delay(600)
        showNumberOverlayState.value = true
    }
}
