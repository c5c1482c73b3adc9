/*
 * Builds one row of a lazy category list for a given index. It marks the row as selected or
 * favourite, attaches focus and key handling, and draws it through CategoryItem. The focus
 * requesters and mutable states it holds are handed unchanged to the remembered key and click
 * handlers. Every row built from the same instance therefore acts on the same expanded, focused,
 * favourite and selected state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

private class CategoryItemsLambda(
    private val categories: List<com.ralrizo.mertstreamtv.model.Category>,
    private val selectedCategoryId: String,
    private val isCategorySelected: (String) -> Boolean,
    private val selectedRequester: FocusRequester,
    private val focusRequesters: List<FocusRequester>,
    private val expandedState: androidx.compose.runtime.MutableState<Boolean>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val firstRequester: FocusRequester,
    private val focusedState: androidx.compose.runtime.MutableState<Boolean>,
    private val lastRequester: FocusRequester,
    private val favoriteState: androidx.compose.runtime.MutableState<String>,
    private val selectedState: androidx.compose.runtime.MutableState<String>,
    private val onCategoryClick: (com.ralrizo.mertstreamtv.model.Category) -> Unit
) {
    
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within categories; an index outside it throws.
        val category = categories[index]
        // Selection is an exact id match, and only matching rows attach selectedRequester below.
        val isSelected = category.categoryId == selectedCategoryId
        val isFav = isCategorySelected(category.categoryId)

        var modifier: Modifier = Modifier
        if (isSelected) {
            modifier = modifier.focusRequester(selectedRequester)
        }

        // The key handler is remembered against the favourite flag and the shared requesters and
        // states. It is rebuilt only when one of those changes, not on every recomposition.
        modifier = unnamed.ComposeHelpers.keyInputModifier(
            modifier = modifier,
            action = remember(
                isFav,
                focusRequesters,
                expandedState,
                scope,
                firstRequester,
                focusedState,
                lastRequester
            ) {
                CategoryScrollKeyHandler(
                    isFav,
                    focusRequesters,
                    scope,
                    expandedState,
                    firstRequester,
                    focusedState,
                    lastRequester
                )
            }
        )

        // The category is among the keys, so the click handler is recreated whenever this row's
        // category or favourite status changes.
        val clickAction: () -> Unit = remember(isFav, favoriteState, category, selectedState, onCategoryClick) {
            CategoryClickAction({ _, _ -> onCategoryClick(category) }, category)
        }

        com.ralrizo.mertstreamtv.ui.theme.CategoryItem(
            category = category,
            isSelected = isSelected,
            enabled = isFav,
            modifier = modifier,
            onClick = clickAction
        )
    }
}
