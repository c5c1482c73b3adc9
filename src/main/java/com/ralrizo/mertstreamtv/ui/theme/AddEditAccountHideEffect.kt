/*
 * After 250 ms, hides the add/edit account view and then calls onHideComplete. If the view is
 * already hidden, nothing happens and the callback never runs.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

private suspend fun hideAddEditAccountAfterDelay(isVisible: MutableState<Boolean>, onHideComplete: () -> Unit) {
    if (isVisible.value) {
        delay(250)
        isVisible.value = false
        onHideComplete()
    }
}
