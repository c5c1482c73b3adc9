/*
 * Draws the event at one row index as a 260 dp wide ResultCard. The click handler is remembered by
 * onSelect and event, so the card keeps the same handler object until either changes.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

class TodayItemContent(
    private val onSelect: (HubEvent) -> Unit,
    private val items: List<HubEvent>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val event = items[index]
        val onTodayEventClick = remember(onSelect, event) {
            TodayEventClick(onSelect, event)
        }
        ResultCard(
            event = event,
            width = 260f,
            onClick = onTodayEventClick
        )
    }
}
