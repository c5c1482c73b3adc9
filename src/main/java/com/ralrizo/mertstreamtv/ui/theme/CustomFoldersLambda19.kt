/*
 * Shows the cancel label inside a row-scoped slot, with the same color and explicit font weight as
 * the allow label in CustomFoldersLambda22.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object CustomFoldersLambda19 {
    @Composable
    fun Content(scope: RowScope) {
Text(AppStrings.get(R.string.cancel), color = Color.Red, fontWeight = FontWeight.Bold)
    }
}
