/*
 * Moves focus to the selected category after a 150 ms pause. It does nothing while filtering, when
 * the list is empty, or when the selected id is not in the filtered list.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.delay

suspend fun requestCategoryFocus(
    filteredCategories: List<Category>,
    isFiltering: Boolean,
    categoryFocusRequesters: List<FocusRequester>,
    selectedCategoryState: MutableState<String>
) {
        if (filteredCategories.isNotEmpty() && !isFiltering) {
            val targetIndex = filteredCategories.indexOfFirst { it.categoryId == selectedCategoryState.value }
            if (targetIndex != -1) {
                delay(150)
                try {
                    // getOrNull skips an index that has no matching requester instead of throwing.
                    categoryFocusRequesters.getOrNull(targetIndex)?.let {
                        requestFocusSafely(it)
                    }
                } catch (_: Exception) {
                }
            }
        }
    }
