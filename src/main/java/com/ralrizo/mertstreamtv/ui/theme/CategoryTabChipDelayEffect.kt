/*
 * Suspends for 100 ms, then throws NullPointerException to its caller.
 */
package com.ralrizo.mertstreamtv.ui.theme

import kotlinx.coroutines.delay

suspend fun categoryTabChipDelayEffect() {
    delay(100)
    throw java.lang.NullPointerException()
}
