/*
 * Shows the custom folders empty-state message as plain Text in one color, taking size and weight
 * from the surrounding theme's text style.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object CustomFoldersLambda4 {
    @Composable
    fun Content() {
Text(AppStrings.get(R.string.custom_folders_empty), color = Color.White)
    }
}
