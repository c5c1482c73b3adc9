/*
 * Waits 100 ms, then asks the requester to scroll its attached item into view.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

suspend fun categoryItemScrollEffect(bringIntoViewRequester: BringIntoViewRequester) {
    delay(100)
    bringIntoViewRequester.bringIntoView()
}
