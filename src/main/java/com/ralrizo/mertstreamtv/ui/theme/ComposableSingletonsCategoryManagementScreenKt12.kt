/*
 * Provides a confirm button label as a RowScope content slot.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Shares its string id with addEditButtonLabel but is drawn in Color.Cyan at the default size.
 */
val boldTitleDialogConfirmLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.get(R.string.action_ok_label),
        color = Color.Cyan
    )
}
