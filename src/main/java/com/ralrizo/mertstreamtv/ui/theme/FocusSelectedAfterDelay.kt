/*
 * Waits 150 ms only when nothing is focused (-1), then calls b on the requester at the selected
 * index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun focusSelectedAfterDelay(
    focusedIndex: MutableIntState,
    focusRequesters: List<FocusRequester>,
    selectedIndex: MutableIntState
) {
    if (focusedIndex.intValue != -1) return
    delay(150)
    // Any throw is swallowed, including one from an out-of-range selected index.
    try { focusRequesters[selectedIndex.intValue].requestFocus() } catch (_: Throwable) {}
}
