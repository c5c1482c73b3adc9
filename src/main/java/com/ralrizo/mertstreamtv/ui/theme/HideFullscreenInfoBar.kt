/*
 * Hides the fullscreen info bar by clearing its visibility flag three seconds after starting.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun hideFullscreenInfoBar(visibleState: MutableState<Boolean>) {
    delay(3000)
    visibleState.value = false
}
