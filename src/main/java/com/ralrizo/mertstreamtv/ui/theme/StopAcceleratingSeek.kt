/*
 * Waits one second and then clears the seek label and icon and zeroes the step and hold counters,
 * so the overlay text lingers briefly after a held seek ends.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import kotlinx.coroutines.delay

private suspend fun stopAcceleratingSeek(
    seekLabelState: MutableState<String?>,
    seekIconState: MutableState<ImageVector?>,
    seekStepCount: MutableIntState,
    seekHoldCount: MutableIntState
) {
    delay(1_000)
    seekLabelState.value = null
    seekIconState.value = null
    seekStepCount.intValue = 0
    seekHoldCount.intValue = 0
}
