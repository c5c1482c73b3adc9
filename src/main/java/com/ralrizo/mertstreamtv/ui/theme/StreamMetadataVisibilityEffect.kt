/*
 * Effect body that hides the metadata when the title is empty. When a title exists but isReady is
 * false, it shows the metadata after a 3-second delay. When isReady is true, it leaves the visible
 * state unchanged.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class StreamMetadataVisibilityEffect(
    private val title: String,
    private val isReady: Boolean,
    private val visibleState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (title.isEmpty()) {
            visibleState.value = false
            return
        }
        if (isReady) return
        delay(3000L)
        visibleState.value = true
    }
}
