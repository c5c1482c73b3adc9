/*
 * Hides the player controls 8 s after the call unless the user is interacting or scrubbing, or a
 * sub-menu is open.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun autoHideControls(
    interacting: MutableState<Boolean>,
    scrubbing: MutableState<Boolean>,
    subMenu: MutableState<PlayerSubMenu>,
    controlsVisible: MutableState<Boolean>
) {
    delay(8_000L)
    val shouldHide = !interacting.value &&
        !scrubbing.value &&
        subMenu.value == PlayerSubMenu.NONE
    // The conditions are checked only once, after the delay, with no retry. If any condition
    // blocks the hide, the controls stay visible until another call succeeds.
    if (shouldHide) {
        controlsVisible.value = false
    }
}
