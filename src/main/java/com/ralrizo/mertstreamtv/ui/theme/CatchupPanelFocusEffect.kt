/*
 * Suspending effect that moves focus when run: to focusRequester when there are no programs,
 * otherwise to the program at index through focusEpgItem with isLive false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.epg.EpgProgram
import kotlinx.coroutines.CoroutineScope

internal class CatchupPanelFocusEffect(
    private val programs: List<EpgProgram>,
    private val index: Int,
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        // With an empty list there is no item to focus, so focus falls back to focusRequester, and
        // any exception from requestFocus is caught and ignored.
        if (programs.isEmpty()) {
            try {
                focusRequester.requestFocus()
            } catch (e: Throwable) { }
        } else {
            focusEpgItem(
                scope = scope,
                listState = listState,
                items = programs,
                index = index,
                isLive = false
            )
        }
    }
}
