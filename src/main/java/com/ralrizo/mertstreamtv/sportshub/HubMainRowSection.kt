/*
 * Renders the hub's search section in a lazy list item: a title, then a row spaced 20 dp with 24
 * dp side padding. The row's items come from a remembered SportsHubRowContent built from the
 * context, query state, events and callbacks.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

class HubMainRowSection(
    private val context: Context,
    private val queryState: MutableState<String?>,
    private val items: List<HubTeam>,
    private val onRetry: () -> Unit,
    private val onSelect: (ArrayList<HubTeam>) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        SectionTitle(AppStrings.stringResource(R.string.sports_hub_search))
        val paddingValues = PaddingValues(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp)
        // Rebuilt only when onRetry, items, onSelect or context changes; queryState goes in as the
        // state object itself, so edits to its value need no rebuild.
        val content = remember(onRetry, items, onSelect, context) {
            SportsHubRowContent(context, queryState, items, onRetry, onSelect)
        }
        LazyRow(
            contentPadding = paddingValues,
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            content = content
        )
    }
}
