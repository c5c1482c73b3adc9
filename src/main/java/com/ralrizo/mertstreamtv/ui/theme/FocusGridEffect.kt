/*
 * Asks tryRequestFocus for focus up to four times, first after 16 ms and then every 50 ms, and
 * stops after the first success.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal class FocusGridEffect(
    private val requester: FocusRequester,
    private val controller: ContentGridController
) {
    suspend operator fun invoke() {
        repeat(4) { i ->
            delay(if (i == 0) 16L else 50L)
            if (tryRequestFocus(controller, requester)) return
        }
    }
}
