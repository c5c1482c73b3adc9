/*
 * When the channel controls are showing, hides them after five seconds and moves focus to the
 * category button. A failed focus request is ignored.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester

private suspend fun hideAndRequestFocus(
    isChannelControlsVisibleState: androidx.compose.runtime.MutableState<Boolean>,
    categoryButtonRequester: FocusRequester,
) {
    if (!isChannelControlsVisibleState.value)
        return
    kotlinx.coroutines.delay(5000L)
    isChannelControlsVisibleState.value = false
    try {
        categoryButtonRequester.requestFocus()
    } catch (_: Throwable) {
    }
}
