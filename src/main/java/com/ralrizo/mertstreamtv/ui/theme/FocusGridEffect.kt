/*
 * Asks tryRequestFocus for focus four times, first after 16 ms and then every 50 ms, whether or
 * not earlier attempts succeeded.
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
            tryRequestFocus(controller, requester)
        }
    }
}
