/*
 * Scrolls the lazy list forward by 260 pixels with animation, suspending the caller until it
 * finishes; it has no effect past the end.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class SmartContextPanelScrollForwardAgain(
    private val listState: LazyListState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        listState.animateScrollBy(260f)
    }
}
