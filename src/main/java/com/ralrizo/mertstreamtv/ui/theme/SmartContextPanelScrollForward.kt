/*
 * Animates the lazy list forward by 260 pixels and suspends until the animation ends; scrolling
 * stops at the list's edge.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class SmartContextPanelScrollForward(
    private val listState: LazyListState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        listState.animateScrollBy(260f)
    }
}
