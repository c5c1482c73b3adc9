/*
 * Suspending effect block that waits 300 ms and then moves focus to the given requester, ignoring
 * any exception the focus request throws.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LockPasswordFocusEffect(private val focusRequester: FocusRequester) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(300)
        try {
        focusRequester.requestFocus()
        } catch (e: Throwable) {}
    }
}
