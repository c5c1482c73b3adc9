/*
 * Supplies one dismiss button label for a category dialog.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Matches deleteDialogDismissLabel and boldTitleDialogDismissLabel exactly, so an edit to one does
 * not reach the others.
 */
val categoryDialogDismissLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.get(R.string.action_cancel_common),
        color = Color.Gray
    )
}
