/*
 * Each time showSettingsMenu changes, sets the overlay flag to true when the menu is showing and
 * timeoutMs is positive; it never sets the flag to false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
private fun LivePlayerSettingsOverlayTimeoutJob(
    timeoutMs: Long,
    showSettingsMenu: Boolean,
    showSettingsOverlay: MutableState<Boolean>,
) {
    LaunchedEffect(showSettingsMenu) {
        if (timeoutMs > 0L && showSettingsMenu) {
            showSettingsOverlay.value = true
        }
    }
}
