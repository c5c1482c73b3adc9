/*
 * Adds one to elapsedSeconds each second, starting after the first second, until the coroutine is
 * cancelled.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal suspend fun tickElapsedSeconds(elapsedSeconds: androidx.compose.runtime.MutableIntState) {
    kotlinx.coroutines.delay(1000L)
    while (true) {
        elapsedSeconds.intValue += 1
        kotlinx.coroutines.delay(1000L)
    }
}
