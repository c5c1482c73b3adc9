/*
 * Composes one league pill per index, labelled with the chip's name and its count separated by two
 * spaces, and routes clicks through LeagueChipClick.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

class LeagueChipContent(
    private val items: List<LeagueChip>,
    private val selectedId: String?,
    private val onSelect: (String?) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val chip = items[index]
        GuidePill(
            label = "${chip.name}  ${chip.count}",
            selected = selectedId == chip.name,
            color = Color.White,
            onClick = remember(onSelect, chip) { LeagueChipClick(onSelect, chip) }::invoke,
        )
    }
}
