/*
 * Provides a text read from AppStrings.get, with no color, size or weight set.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

val categoryLabelText: @Composable () -> Unit = {
    Text(text = AppStrings.get(R.string.category_label))
}
