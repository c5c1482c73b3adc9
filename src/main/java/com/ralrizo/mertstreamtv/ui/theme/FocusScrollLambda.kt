/*
 * Wraps focusWithRetry as a no-argument callback. Each invoke launches it in the given scope,
 * using the list states, index and requesters fixed at construction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FocusScrollLambda(
    private val scope: CoroutineScope,
    private val itemListStates: List<LazyListState>,
    private val targetIndex: Int,
    private val focusRequesters: List<FocusRequester>,
    private val tabRequester: FocusRequester,
) : () -> Unit {
    override fun invoke() {
        // The launch is not awaited, so invoke returns at once and each call starts its own
        // attempt.
        scope.launch {
            focusWithRetry(
                itemListStates = itemListStates,
                targetIndex = targetIndex,
                focusRequesters = focusRequesters,
                tabRequester = tabRequester,
            )
        }
    }
}
