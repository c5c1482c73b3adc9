/*
 * The negative delta scrolls the lazy list back 260 pixels with animation; the caller suspends
 * until the movement finishes or hits the top.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class SmartContextPanelScrollBackwardAgain(
    private val listState: LazyListState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        listState.animateScrollBy(-260f)
    }
}
