/*
 * Provides a dismiss label for the category delete dialog.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Identical to categoryDialogDismissLabel, so keep the two copies in step when changing either.
 */
val deleteDialogDismissLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.get(R.string.action_cancel_common),
        color = Color.Gray
    )
}
