/*
 * Suspends for 100 ms, then ends by throwing NullPointerException.
 */
package com.ralrizo.mertstreamtv.ui.theme

import kotlinx.coroutines.delay

suspend fun channelRowWideDelayEffect() {
    delay(100)
    throw java.lang.NullPointerException()
}
