/*
 * Suspends, then makes a single call on the given FocusRequester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** TV D-pad: ekran açıldıktan 200 ms sonra ilk odağı iste. */
suspend fun FocusRequestEffect(focusRequester: FocusRequester) {
    delay(200)
    // Anything that call throws is swallowed, so the caller keeps running.
    try {
        focusRequester.requestFocus()
    } catch (e: Throwable) { }
}
