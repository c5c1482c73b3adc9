/*
 * Waits 400 ms and then moves focus once: to the main list if it has items, otherwise to the
 * thumbnails when auto-launch isn't ready and channels exist.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun focusListEffect(
    displayItems: List<*>,
    autoLaunchReady: Boolean,
    homeChannels: List<*>,
    initialFocusRequested: MutableState<Boolean>,
    mainListFocus: FocusRequester,
    thumbnailFocus: FocusRequester
) {
    if (initialFocusRequested.value) return
    if (displayItems.isNotEmpty()) {
        delay(400)
        try { mainListFocus.requestFocusSafely() } catch (e: Throwable) {}
    } else if (!autoLaunchReady && homeChannels.isNotEmpty()) {
        delay(400)
        try { thumbnailFocus.requestFocusSafely() } catch (e: Throwable) {}
    } else {
        // With nothing to focus, the flag stays false, so a later call can still retry.
        return
    }
    initialFocusRequested.value = true
}
