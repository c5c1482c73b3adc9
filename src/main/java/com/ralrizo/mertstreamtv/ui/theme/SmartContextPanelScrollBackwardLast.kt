/*
 * Moves the lazy list back by 260 pixels through an animated scroll, suspending the caller; near
 * the start it stops at the first item.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class SmartContextPanelScrollBackwardLast(
    private val listState: LazyListState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        listState.animateScrollBy(-260f)
    }
}
