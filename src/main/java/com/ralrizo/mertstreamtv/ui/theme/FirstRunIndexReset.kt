/*
 * Effect body that sets the index state to -1 unless isFirstRun is true, so an index set before
 * the first run survives that run.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

class FirstRunIndexReset(
    private val isFirstRun: Boolean,
    private val indexState: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isFirstRun) {
            indexState.intValue = -1
        }
    }
}
