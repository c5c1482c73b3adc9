/*
 * Lazy-list item that stacks a live-panel header above a horizontal LazyRow of guide entries. The
 * header's count is ui.live.size. The row's content builder is a SwitchLambda built from ui,
 * badges and onSelect, and its entries are spaced by the given spacing in dp.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SwitchLambda

internal class GuideListSection(
    private val ui: GuideUi,
    private val contentPadding: PaddingValues,
    private val spacing: Float,
    private val badges: Map<String, Int>,
    private val onSelect: (HubEvent) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Column {
            GuideHeader(
                dayLabel = AppStrings.composeString(R.string.panel_live_title),
                isLive = true,
                count = ui.live.size,
            )
            // The constant true key never changes, so only a new ui, badges or onSelect produces a
            // new content builder.
            val content = remember(ui, badges, true, onSelect) {
                SwitchLambda(ui, badges, onSelect, 18)
            }
            LazyRow(
                contentPadding = contentPadding,
                horizontalArrangement = Arrangement.spacedBy(spacing.dp),
                content = { content(this) },
            )
        }
    }
}
