/*
 * Suspend block that waits 150 ms, then asks the given FocusRequester for focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SettingsScreen66Focus(
    private val requester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The pause gives the layout time to attach the requester's modifier before focus is
        // requested.
        delay(150L)
        try {
            requester.requestFocus()
        } catch (e: Exception) {
            // Focus request failures are ignored
        }
    }
}
