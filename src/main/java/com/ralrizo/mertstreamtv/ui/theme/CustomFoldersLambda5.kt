/*
 * Shows the hint text for the empty custom folders state in a separate color; CustomFoldersLambda8
 * renders exactly the same text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object CustomFoldersLambda5 {
    @Composable
    fun Content() {
Text(AppStrings.get(R.string.custom_folders_empty_hint), color = Color.Gray)
    }
}
