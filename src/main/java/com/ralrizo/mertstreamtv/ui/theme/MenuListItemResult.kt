/*
 * Hands the current Boolean in valueState to onResult when invoked from a coroutine.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

internal class MenuListItemResult(
    private val onResult: (Boolean) -> Unit,
    private val valueState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        onResult(valueState.value)
    }
}
