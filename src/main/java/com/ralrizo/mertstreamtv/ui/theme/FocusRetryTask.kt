/*
 * Keeps keyboard or remote focus on the right part of the player screen after a screen change.
 * When the UI is unlocked, it repeatedly pulls focus into the player container and the initial
 * requester until an overlay or lock interrupts it. When the UI is locked, it makes a single
 * delayed request, to either the channel list or the player, depending on focusOnChannels.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun focusRetryTask(
    isActive: Boolean,
    isShowingEpg: MutableState<Boolean>,
    isShowingSettings: MutableState<Boolean>,
    isUiLocked: MutableState<Boolean>,
    focusOnChannels: MutableState<Boolean>,
    channelFocusRequester: FocusRequester,
    playerFocusRequester: FocusRequester,
    playerContainerView: View,
    initialFocusRequester: FocusRequester
) {
    // isActive is read only once, so the loop below never stops on its own if this flag later
    // changes.
    if (!isActive) return
    if (isShowingEpg.value || isShowingSettings.value) return

    // The states are read at call time; a lock that arrives later is caught inside the loop.
    if (!isUiLocked.value) {
        val containerView = playerContainerView
        val focusRequester = initialFocusRequester
        val maxRetries = 8
        var attempt = 0

        // The first request waits 150 ms, and then up to 8 attempts follow, spaced 150 ms apart,
        // which is about 1200 ms in total.
        delay(150)

        while (true) {
            // The states are checked again on each pass, so opening the EPG or settings, or
            // locking the UI, ends the retries at once.
            if (isShowingEpg.value ||
                isShowingSettings.value ||
                isUiLocked.value
            ) {
                break
            }

            if (!containerView.hasFocus()) {
                containerView.requestFocus()
            }

            // runCatching swallows any exception thrown by requestFocus, so a failed attempt still
            // counts toward maxRetries.
            runCatching { focusRequester.requestFocus() }

            attempt += 1
            if (attempt >= maxRetries) break

            delay(150)
        }
    } else if (!focusOnChannels.value) {
        delay(150)
        runCatching { playerFocusRequester.requestFocus() }
    } else {
        delay(100)
        runCatching { channelFocusRequester.requestFocus() }
    }
}
