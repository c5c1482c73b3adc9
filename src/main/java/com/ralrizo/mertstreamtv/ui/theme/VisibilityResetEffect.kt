/*
 * Effect body that forces the visible state to false when isVisible is false. A true isVisible
 * leaves the state unchanged, so showing is left to other code.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class VisibilityResetEffect(
    private val isVisible: Boolean,
    private val visibleState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isVisible) {
            visibleState.value = false
        }
    }
}
