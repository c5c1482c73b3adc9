/*
 * Effect body that marks the content visible once loading is false. While loading, it leaves the
 * visible state as it was and does not hide it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class LoadingVisibilityEffect constructor(
    private val isLoading: Boolean,
    private val visibleState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isLoading) {
            visibleState.value = true
        }
    }
}
