/*
 * Renders the upcoming-events section in a lazy list item: a title, then a row spaced 16 dp with
 * 24 dp side padding. A remembered HorizontalItemsBuilder supplies the row's items from the events
 * and the selection callback.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.HorizontalItemsBuilder

private class TodaySection(
    private val onSelect: (HubEvent) -> Unit,
    private val items: List<HubEvent>,
) {
    @Composable
    fun LazyItemScope.Content() {
        SectionTitle(AppStrings.stringResource(R.string.sports_hub_upcoming_events))
        val paddingValues = PaddingValues(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp)
        // The constant key never changes, so only a new items list or a new onSelect rebuilds the
        // content.
        val content = remember(items, true, onSelect) {
            HorizontalItemsBuilder(1, items, onSelect)
        }
        LazyRow(
            contentPadding = paddingValues,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            content = content
        )
    }
}
