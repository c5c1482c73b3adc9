/*
 * Scrolls a lazy grid once to the stream that matches the selected id, then moves focus there. The
 * shared scrolledState flag stops repeat runs, and a call does nothing while loading or when there
 * are no items.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.delay

class ScrollToSelectedItem(
    private val items: List<LiveStream>,
    private val selectedId: Int,
    private val gridState: LazyGridState,
    private val focusRequesters: List<FocusRequester>,
    private val scrolledState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val type: String?
) {
    suspend operator fun invoke() {
        if (scrolledState.value) return
        if (items.isEmpty() || loadingState.value) return

        // An id of -1 or no match falls back to index 0. Series compare seriesId, and every other
        // type compares streamId.
        val targetIndex = if (selectedId != -1) {
            items.indexOfFirst { stream ->
                val id = when (type) {
                    "series" -> stream.seriesId
                    else -> stream.streamId
                }
                id == selectedId
            }.takeIf { it != -1 } ?: 0
        } else 0

        try {
            // The short delays give the grid time to lay out before scrolling and before focus is
            // requested. If a step throws, scrolledState stays false, so a later call tries again.
            delay(150)
            gridState.scrollToItem(targetIndex)
            delay(100)
            focusRequesters.getOrNull(targetIndex)?.requestFocusSafely()
            scrolledState.value = true
        } catch (e: Exception) {}
    }
}
