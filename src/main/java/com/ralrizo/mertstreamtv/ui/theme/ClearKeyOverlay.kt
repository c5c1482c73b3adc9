/*
 * Hides the pending key overlay by setting it to null after two seconds.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

suspend fun clearKeyOverlay(pendingKeyOverlay: MutableState<String?>) {
    kotlinx.coroutines.delay(2000)
    pendingKeyOverlay.value = null
}
