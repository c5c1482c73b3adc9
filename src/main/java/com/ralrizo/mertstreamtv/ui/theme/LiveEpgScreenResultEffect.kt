/*
 * Calls onResult with null only when resultState holds null; a set value triggers nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal suspend fun LiveEpgScreenResultEffect(onResult: (Int?) -> Unit, resultState: androidx.compose.runtime.MutableState<Int?>) {
    if (resultState.value == null) {
        onResult(null)
    }
}
