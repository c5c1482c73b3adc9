/*
 * Publishes the latest focused details into the shown state: immediately when it still equals a
 * default FocusedDetails(), otherwise after a 150 ms pause.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun focusedDetailsDebounce(focusState: MutableState<FocusedDetails>, state: State<FocusedDetails>) {
        if (focusState.value == FocusedDetails()) {
        focusState.value = state.value
    } else {
        delay(150)
        focusState.value = state.value
    }
    }
