/*
 * Waits 600 ms, then flags the press as long and fires the action; cancelling during the wait
 * skips both.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun awaitLongPress(onLongPress: () -> Unit, isLongPressed: MutableState<Boolean>) {
    delay(600L)
    isLongPressed.value = true
    onLongPress()
}
