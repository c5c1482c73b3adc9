/*
 * Moves focus to a requester after an 80 ms pause, but only when the constructor flag asks for it,
 * and discards any exception the request throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SmartContextPanelDelayedFocus(
    private val shouldFocus: Boolean,
    private val focusRequester: FocusRequester,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (!shouldFocus) return
        delay(80)
        runCatching { focusRequester.requestFocus() }
    }
}
