/*
 * Effect body that sets the shared index state to -1 on every run, which ChannelFocusScroller
 * treats as no stored index.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

class IndexResetEffect(
    private val indexState: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        indexState.intValue = -1
    }
}
