/*
 * Renders the custom folders page heading as one Text whose string is looked up through AppStrings
 * at each composition, with a fixed color, size and weight.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object CustomFoldersLambda2 {
    @Composable
    fun Content() {
Text(AppStrings.get(R.string.custom_folders_page), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
