/*
 * Provides a text read from AppStrings.get, with default color, size and weight.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

val categoryHintText: @Composable () -> Unit = {
    Text(text = AppStrings.get(R.string.settings_lock_title))
}
