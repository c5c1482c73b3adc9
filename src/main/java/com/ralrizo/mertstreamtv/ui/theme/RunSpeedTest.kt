/*
 * Calls onResult immediately; it never suspends and does no other work.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal suspend fun runSpeedTest(onResult: () -> Unit) {
    onResult()
}
