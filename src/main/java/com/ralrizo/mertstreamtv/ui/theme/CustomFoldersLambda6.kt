/*
 * Shows the add-folder label in capitals for a row-scoped slot, matching CustomFoldersLambda3 line
 * for line.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object CustomFoldersLambda6 {
    @Composable
    fun Content(scope: RowScope) {
// Upper-casing happens after the lookup, so the string resource itself keeps its normal casing.
Text(AppStrings.get(R.string.custom_folder_add).uppercase(), color = Color.Black)
    }
}
