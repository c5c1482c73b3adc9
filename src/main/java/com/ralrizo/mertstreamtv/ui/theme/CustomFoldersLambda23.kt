/*
 * Shows the background cache dialog's deny label in a row-scoped slot, in the empty-folder hint's
 * color and default weight, duplicating CustomFoldersLambda20.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object CustomFoldersLambda23 {
    @Composable
    fun Content(scope: RowScope) {
Text(AppStrings.get(R.string.background_cache_dialog_deny), color = Color.Gray)
    }
}
