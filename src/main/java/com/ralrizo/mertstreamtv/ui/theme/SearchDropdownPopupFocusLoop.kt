/*
 * Tries eight times to focus option index, over 500 ms in all (80 + 7 × 60). An out-of-range index
 * or a throwing requestFocus only skips that attempt.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Repeatedly focuses the given option while the popup is being laid out.
internal suspend fun searchDropdownFocusLoop(
    focusRequesters: List<FocusRequester>,
    index: Int
) {
    for (attempt in 0 until 8) {
        delay(if (attempt == 0) 80L else 60L)
        runCatching { focusRequesters.getOrNull(index)?.requestFocus() }
    }
}
