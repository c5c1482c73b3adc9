/*
 * Copies the locally held category id and name into the view model's selected category key and
 * genre label, and leaves both untouched while the id is empty.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

suspend fun categoryStateSync(
    viewModel: DashboardViewModel,
    categoryIdState: MutableState<String>,
    categoryNameState: MutableState<String>
) {
        if (categoryIdState.value.isNotEmpty()) {
            val categoryId = categoryIdState.value
            val categoryName = categoryNameState.value

            viewModel.selectedCategoryKey.value = categoryId
            viewModel.selectedGenreLabel.value = categoryName
        }
    }
