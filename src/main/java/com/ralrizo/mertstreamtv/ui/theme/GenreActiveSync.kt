/*
 * Mirrors the view model's genre-loading flag into genreSelected, but only while the genre_active
 * category is selected.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private fun genreActiveSync(
    viewModel: DashboardViewModel,
    category: State<String>,
    genreSelected: MutableState<Boolean>
) {
    if (category.value == "genre_active") {
        genreSelected.value = viewModel.genreLoading.value
    }
}
