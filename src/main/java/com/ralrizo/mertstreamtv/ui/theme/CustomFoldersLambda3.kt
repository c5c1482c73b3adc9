/*
 * Shows the add-folder label in capitals for a row-scoped slot, producing exactly the same output
 * as CustomFoldersLambda6.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object CustomFoldersLambda3 {
    @Composable
    fun Content(scope: RowScope) {
// Kotlin's uppercase() uses the invariant locale, so the result doesn't change with device
// language.
Text(AppStrings.get(R.string.custom_folder_add).uppercase(), color = Color.Black)
    }
}
