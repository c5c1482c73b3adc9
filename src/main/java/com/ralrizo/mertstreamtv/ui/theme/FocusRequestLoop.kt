/*
 * Retries requestFocus on requesters[targetIndex] for i from start up to count, 30 ms apart, and
 * stops once a request succeeds; handled carries that success to the caller.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun focusRequestLoop(
    handled: Ref.BooleanRef,
    requesters: List<FocusRequester>,
    count: Int,
    targetIndex: Int,
    start: Int
) {
    var i = start
    while (i < count && !handled.element) {
        // Only when i is 0 is the pause skipped, so a loop starting at 0 tries at once.
        if (i > 0) {
            delay(30)
        }
        val ok = runCatching { requesters[targetIndex].requestFocus() }.isSuccess
        if (ok) handled.element = true
        i += 1
    }
}
