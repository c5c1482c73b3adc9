/*
 * Renders the background cache dialog title as one Text, with the same color, size built from 16
 * and weight as the custom folders heading in CustomFoldersLambda2.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object CustomFoldersLambda21 {
    @Composable
    fun Content() {
Text(AppStrings.get(R.string.background_cache_dialog_title), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
