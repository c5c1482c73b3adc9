/*
 * Every 30 seconds, until cancelled, stores the current epoch minute in currentMinute. The first
 * store happens after 30 seconds.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal suspend fun tickCurrentMinute(currentMinute: androidx.compose.runtime.MutableLongState) {
    kotlinx.coroutines.delay(30000L)
    while (true) {
        // Integer division rounds down. For example, 150000 ms gives minute 2, so the state
        // changes only once a minute boundary has passed.
        currentMinute.longValue = System.currentTimeMillis() / 60000
        kotlinx.coroutines.delay(30000L)
    }
}
