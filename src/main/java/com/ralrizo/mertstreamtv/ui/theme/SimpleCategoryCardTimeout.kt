/*
 * Checks visibleState only once, before waiting. If it is true, waits two seconds and then calls
 * onTimeout without checking the state again; if it is false, returns at once.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Runs [onTimeout] after 2 s if the state is true.
 *
 * @param visibleState Mutable visibility holder.
 * @param onTimeout Callback executed after delay.
 */
private suspend fun autoHideAfterDelay(visibleState: MutableState<Boolean>, onTimeout: () -> Unit) {
    if (visibleState.value) {
        delay(2000L)
        onTimeout()
    }
}
