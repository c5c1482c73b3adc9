/*
 * Shows the custom folders empty hint text in its own color, producing the same output as
 * CustomFoldersLambda5.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object CustomFoldersLambda8 {
    @Composable
    fun Content() {
Text(AppStrings.get(R.string.custom_folders_empty_hint), color = Color.Gray)
    }
}
