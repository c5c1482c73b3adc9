/*
 * Composes one focusable GuideCard per index. Each card's link count is looked up in badges by the
 * item's id, and its click sends the item's event to onSelect.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class GuideCardItems(
    private val items: List<GuideItem>,
    private val badges: Map<String, Int>,
    private val onSelect: (HubEvent) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // linkCount is null when badges has no entry for item.id.
        GuideCard(
            item = item,
            count = badges[item.id],
            big = item.live,
            onClick = remember(onSelect, item) { GuideCardClick(onSelect, item) },
        )
    }
}
