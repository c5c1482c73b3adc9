/*
 * Shows the background cache dialog's allow label in a row-scoped slot, with the color and
 * explicit weight also used by the cancel label, which the deny label doesn't set.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object CustomFoldersLambda22 {
    @Composable
    fun Content(scope: RowScope) {
Text(AppStrings.get(R.string.background_cache_dialog_allow), color = Color.Red, fontWeight = FontWeight.Bold)
    }
}
