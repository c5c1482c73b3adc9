/*
 * Draws one list row. It looks up the entry by index, ties the row to its focus requester and, on
 * row 0 only, adds FocusUpKeyHandler. It then passes remembered click and play callbacks to
 * RecentlyAddedRow.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent

internal class ListItemComposable(
    private val items: List<RecentEntry>,
    private val category: String,
    private val requesters: List<FocusRequester>,
    private val viewModel: RecentlyAddedViewModel,
    private val onSelect: (String, String, String, Int?, String) -> Unit,
    private val keyRequesters: List<FocusRequester>,
    private val focusViewModel: RecentlyAddedViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val entry = items[index]
        val isLive = category == "live"
        // A row with no matching requester gets a plain Modifier instead of throwing.
        val focusModifier = requesters.getOrNull(index)?.let { Modifier.focusRequester(it) } ?: Modifier
        // Only row 0 handles D-pad up, sending focus to keyRequesters at focusViewModel's selected
        // index. Lower rows leave up-key events alone.
        val modifier = focusModifier.then(
            if (index == 0) Modifier.onKeyEvent(FocusUpKeyHandler(keyRequesters, focusViewModel)) else Modifier
        )
        // Keyed on view model, category and entry, so the same callback object survives
        // recomposition until one of them changes.
        val onClick = remember(viewModel, category, entry) { ListSelectEntryAction(viewModel, category, entry) }
        val onPlay = remember(onSelect, category, entry) { ListOnSelectAction(onSelect, category, entry) }

        RecentlyAddedRow(entry, isLive, modifier, onClick, onPlay)
    }
}
