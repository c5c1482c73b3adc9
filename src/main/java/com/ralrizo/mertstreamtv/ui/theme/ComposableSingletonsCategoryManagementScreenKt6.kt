/*
 * Provides a delete button label for the category screen as a RowScope content slot.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * 0xFFD32F2F is a fixed ARGB literal whose top byte FF makes it fully opaque, so it does not
 * follow theme colors.
 */
val categoryDeleteButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.get(R.string.category_delete),
        color = Color(0xFFD32F2F),
        fontWeight = FontWeight.Bold
    )
}
