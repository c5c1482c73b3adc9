/*
 * Requests focus 150 ms later when the state says visible, and otherwise does nothing; request
 * errors are ignored.
 */
package com.ralrizo.mertstreamtv.ui.theme

private suspend fun requestFocusWhenVisible(
    isVisibleState: androidx.compose.runtime.MutableState<Boolean>,
    focusRequester: androidx.compose.ui.focus.FocusRequester,
) {
    if (!isVisibleState.value) return
    kotlinx.coroutines.delay(150L)
    try {
        focusRequester.requestFocus()
    } catch (_: Throwable) {
    }
}
