/*
 * Animates the lazy list backward by 260 pixels, since the delta is negative, suspending until
 * done; it stops at the start.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class SmartContextPanelScrollBackward(
    private val listState: LazyListState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        listState.animateScrollBy(-260f)
    }
}
