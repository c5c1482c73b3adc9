/*
 * Supplies the content grid's cancel button label, drawn in gray with the tv Text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Text

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ContentGridCancelButtonContent {
    /**
     * The explicit gray overrides the content color the surrounding button would otherwise apply
     * to the text.
     */
    val content: @Composable (RowScope) -> Unit = { Text(text = AppStrings.composeString(R.string.cancel), color = Color.Gray) }
}
