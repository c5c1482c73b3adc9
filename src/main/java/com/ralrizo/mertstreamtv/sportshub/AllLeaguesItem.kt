/*
 * Renders the "all leagues" pill as a lazy-list item. The pill shows as selected exactly when
 * selectedLeague is null, meaning no league filter is active. Its click handler is a
 * SelectionCallbackAction built from onSelect.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SelectionCallbackAction

internal class AllLeaguesItem(
    private val selectedLeague: String?,
    private val onSelect: (String?) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        GuidePill(
            label = AppStrings.composeString(R.string.leagues_all),
            selected = selectedLeague == null,
            color = Color.White,
            onClick = remember(onSelect) { SelectionCallbackAction(onSelect, 1) }::invoke,
        )
    }
}
