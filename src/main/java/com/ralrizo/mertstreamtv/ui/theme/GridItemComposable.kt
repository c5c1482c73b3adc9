/*
 * Draws one grid cell. It looks up the entry by index, ties the cell to its focus requester and,
 * for cells before boundary, adds the grid's up-key handler. It then passes remembered click and
 * play callbacks to RecentlyAddedCard.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent

internal class GridItemComposable(
    private val items: List<RecentEntry>,
    private val category: String,
    private val requesters: List<FocusRequester>,
    private val boundary: Int,
    private val viewModel: RecentlyAddedViewModel,
    private val onSelect: (String, String, String, Int?, String) -> Unit,
    private val keyRequesters: List<FocusRequester>,
    private val focusViewModel: RecentlyAddedViewModel
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val entry = items[index]
        // isLive is true only when category equals "live" exactly.
        val isLive = category == "live"
        // A cell with no matching requester, because its index is past the requesters list, gets a
        // plain Modifier instead of throwing.
        val focusModifier = requesters.getOrNull(index)?.let { Modifier.focusRequester(it) } ?: Modifier
        // With boundary 5, cells 0 to 4 get the up-key handler, and the rest get an empty
        // Modifier.
        val modifier = focusModifier.then(
            if (index < boundary) Modifier.onKeyEvent(FocusUpKeyHandler(keyRequesters, focusViewModel)) else Modifier
        )
        // Keyed on view model, category and entry, so the same callback object survives
        // recomposition until one of them changes.
        val onClick = remember(viewModel, category, entry) { GridSelectEntryAction(viewModel, category, entry) }
        val onPlay = remember(onSelect, category, entry) { GridOnSelectAction(onSelect, category, entry) }

        RecentlyAddedCard(entry, isLive, modifier, onClick, onPlay)
    }
}
