/*
 * Builds a key listener that starts a playlist refresh on the down press of the remote's center or
 * Enter key, using isLoading as a shared busy flag that runPlaylistRefresh clears when it
 * finishes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun PlaylistSubmitKeyHandler(scope: CoroutineScope, isLoading: MutableState<Boolean>, context: Context, playlistName: String, playlistUrl: String): (KeyEvent) -> Boolean {
    return { keyEvent: KeyEvent ->
        val native = keyEvent.nativeKeyEvent
        if (native.action == android.view.KeyEvent.ACTION_DOWN && (native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
            // The flag is set before the launch, so a second press during a refresh is consumed
            // without starting another one.
            if (!isLoading.value) {
                isLoading.value = true
                scope.launch {
                    runPlaylistRefresh(context, playlistName, playlistUrl, isLoading)
                }
            }
            true
        } else {
            false
        }
    }
}
