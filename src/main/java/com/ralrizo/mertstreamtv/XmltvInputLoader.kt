/*
 * Reads url, username and password from inputState and asks the view model to load XMLTV data with
 * them, passing null as the last argument.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

fun loadXmltvFromInput(
    playerViewModel: LivePlayerViewModel,
    inputState: MutableState<Triple<String, String, String>>
) {
    val (url, username, password) = inputState.value
    // Both url and username must be non-blank, otherwise nothing loads; a blank password is still
    // passed on.
    if (url.isBlank() || username.isBlank()) return
    playerViewModel.ensureXmltvLoaded(url, username, password, null)
}
