/*
 * After 12 seconds, it clears isSyncing and the token and sets errorState to statusMessage, but
 * only if requestCounter still equals requestId and isSyncing is true; a newer request that moved
 * the counter cancels the effect.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun armCloudSyncTimeout(
    requestId: Int,
    statusMessage: String,
    requestCounter: MutableIntState,
    isSyncing: MutableState<Boolean>,
    tokenState: MutableState<String?>,
    errorState: MutableState<String?>
) {
    delay(12_000)
    if (requestCounter.intValue == requestId && isSyncing.value) {
        isSyncing.value = false
        tokenState.value = null
        errorState.value = statusMessage
    }
}
