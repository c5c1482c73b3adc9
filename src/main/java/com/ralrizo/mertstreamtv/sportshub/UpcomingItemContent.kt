/*
 * Draws the event at one row index as a 260 dp wide ImportantCard. The click handler is remembered
 * by onSelect and event, so the card keeps one handler object until either of them changes.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

class UpcomingItemContent(
    private val onSelect: (HubEvent) -> Unit,
    private val items: List<HubEvent>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val event = items[index]
        val onUpcomingEventClick = remember(onSelect, event) {
            UpcomingEventClick(onSelect, event)
        }
        ImportantCard(
            event = event,
            width = 260f,
            onClick = onUpcomingEventClick
        )
    }
}
