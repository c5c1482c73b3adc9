/*
 * Shows the header text: a welcome string when no category is selected, otherwise the category
 * name placed into a title format, both in white at 20sp.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun CategoryTitleLabel(selectedCategoryState: MutableState<com.ralrizo.mertstreamtv.model.Category?>) {
    // Reading the state's value here makes Compose recompose the label when the selection changes.
    if (selectedCategoryState.value == null) {
        Text(
            text = AppStrings.getString(R.string.welcome),
            color = Color.White,
            fontSize = 20.sp,
        )
    } else {
        // If categoryName is null, an empty string is formatted into the title.
        Text(
            text = AppStrings.formatString(R.string.category_title_format, selectedCategoryState.value?.categoryName ?: ""),
            color = Color.White,
            fontSize = 20.sp,
        )
    }
}
