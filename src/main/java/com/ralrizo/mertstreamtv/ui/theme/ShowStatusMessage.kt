/*
 * Shows one pending status message for 2.5 seconds, then clears it. When the holder has no
 * message, the state is not changed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.home.HomeStatusMessageHolder

import kotlinx.coroutines.delay

internal suspend fun showStatusMessage(statusMessageState: MutableState<String?>) {
    HomeStatusMessageHolder.take()?.let { message ->
        statusMessageState.value = message
        delay(2_500L)
        statusMessageState.value = null
    }
}
