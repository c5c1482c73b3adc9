/*
 * A one-shot watchdog for one session: a newer session turns the check into a no-op, and an
 * existing ERROR status stops a second error flag.
 */
package com.ralrizo.mertstreamtv.radio

import kotlinx.coroutines.delay

// After 30 seconds in the same session, raises the error flag if no title has arrived
// and the status is not already ERROR.
internal suspend fun checkPlaybackStalled(sessionId: Int) {
    delay(30_000L)
    if (sessionId == RadioPlayer.currentSessionId &&
        RadioPlayer.currentTitle() == null &&
        RadioPlayer.currentStatus() != RadioPlayer.Status.ERROR
    ) {
        RadioPlayer.showError.value = true
    }
}
