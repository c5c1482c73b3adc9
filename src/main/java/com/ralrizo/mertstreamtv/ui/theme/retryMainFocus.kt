/*
 * Aligns the player key proxy with the active playback key and waits 100 ms. It then gives focus
 * to the proxy if the proxy was focused, and otherwise to the main box.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import androidx.compose.ui.focus.FocusRequester

private suspend fun retryMainFocus(
    playerKeyProxyState: androidx.compose.runtime.MutableState<String>,
    activePlaybackKeyState: androidx.compose.runtime.State<String>,
    isProxyFocusedState: androidx.compose.runtime.MutableState<Boolean>,
    playerKeyProxyRequester: FocusRequester,
    mainBoxRequester: FocusRequester,
) {
    if (playerKeyProxyState.value != activePlaybackKeyState.value) {
        playerKeyProxyState.value = activePlaybackKeyState.value
    }
    kotlinx.coroutines.delay(100L)
    if (isProxyFocusedState.value) {
        try {
            playerKeyProxyRequester.requestFocus()
        } catch (_: Throwable) {
        }
        return
    }
    // The main box gets up to five tries, 150 ms apart, each logged with its attempt number and
    // any exception. The first success ends the loop, and after five failures focus is left
    // unchanged.
    repeat(5) { attempt ->
        val result = runCatching {
            mainBoxRequester.requestFocus()
        }
        Log.d(
            "KeyDebug",
            "mainBox requestFocus attempt=$attempt exception=${result.exceptionOrNull()}"
        )
        if (result.isSuccess) {
            return
        }
        kotlinx.coroutines.delay(150L)
    }
}
