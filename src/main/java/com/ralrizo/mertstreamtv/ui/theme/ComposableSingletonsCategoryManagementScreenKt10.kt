/*
 * Provides a dismiss button label as a RowScope content slot.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Uses the same string id and Color.Gray as the other two category dismiss labels.
 */
val boldTitleDialogDismissLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.get(R.string.action_cancel_common),
        color = Color.Gray
    )
}
