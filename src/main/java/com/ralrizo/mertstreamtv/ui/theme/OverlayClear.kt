/*
 * After one second, clears both overlay texts and zeroes the error count; cancellation during the
 * delay changes nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

suspend fun clearOverlayAfterDelay(overlayMessage: MutableState<String?>, errorDetail: MutableState<String?>, errorCount: MutableIntState) {
    delay(1000)
    overlayMessage.value = null
    errorDetail.value = null
    errorCount.intValue = 0
}
