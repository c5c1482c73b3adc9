/*
 * Suspends for 100 ms before throwing NullPointerException to whoever awaits it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import kotlinx.coroutines.delay

suspend fun channelEpgItemDelayEffect() {
    delay(100)
    throw java.lang.NullPointerException()
}
