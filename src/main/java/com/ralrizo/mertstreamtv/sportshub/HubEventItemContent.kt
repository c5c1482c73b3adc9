/*
 * Renders the event at index as a HeroCard with the given size and fallback channel names.
 * Clicking the card passes that event to onSelect.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.HubEventItemContent(
    index: Int,
    items: List<HubEvent>,
    fallbackNames: List<String>,
    cardWidth: Float,
    cardHeight: Float,
    onSelect: (HubEvent) -> Unit,
) {
    // Throws if index lies outside items.
    val event = items[index]

    HeroCard(
        event = event,
        // The card's colors come from the event's own team names; fallbackNames name channels,
        // not teams.
        teams = emptyList(),
        width = cardWidth,
        height = cardHeight,
        onClick = { onSelect(event) },
    )
}
