/*
 * Clears both the loading and pending flags together, only when a reset is requested.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

fun liveEpgLoadingResetEffect(shouldReset: Boolean, loadingState: MutableState<Boolean>, pendingState: MutableState<Boolean>) {
    if (shouldReset) {
        loadingState.value = false
        pendingState.value = false
    }
}
