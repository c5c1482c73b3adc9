/*
 * Lazy-list item that nests a horizontal LazyRow of league pills, with 10 dp between entries and
 * padding supplied by the caller. The row's content builder is a LeagueRowContent made from ui,
 * the current selection and onSelect.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

internal class LeaguesRowLazy(
    private val contentPadding: PaddingValues,
    private val selectedLeague: String?,
    private val onSelect: (String?) -> Unit,
    private val ui: GuideUi,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Rebuilt only when the selection, the callback or ui changes; otherwise the LazyRow
        // receives the same content object.
        val content = remember(selectedLeague, onSelect, ui) {
            LeagueRowContent(ui, selectedLeague, onSelect)
        }
        LazyRow(
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            content = content,
        )
    }
}
