/*
 * Asks the requester to scroll its element into view and ignores any thrown error, so a failed
 * request does not propagate to the caller.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.relocation.BringIntoViewRequester

internal class BringIntoViewEffect(
    val requester: BringIntoViewRequester
) {
    public final suspend fun run() {
        try {
            requester.bringIntoView(null)
        } catch (e: Throwable) {
        }
    }
}
