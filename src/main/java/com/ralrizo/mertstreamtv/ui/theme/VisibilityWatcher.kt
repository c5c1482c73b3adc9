/*
 * Coroutine block that calls onVisible once, when it runs, if visibleState is true.
 */
package com.ralrizo.mertstreamtv.ui.theme

import kotlinx.coroutines.CoroutineScope

internal class VisibilityWatcher(
    private val onVisible: () -> Unit,
    private val visibleState: androidx.compose.runtime.MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state is read once and not observed, so a later switch to visible does nothing
        // unless the block runs again.
        if (visibleState.value) onVisible()
    }
}
