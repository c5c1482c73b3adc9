/*
 * Draws a button label as 13sp medium-weight text inside the button's row.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Inline label composable for TvSelectableButton
 */
class TvSelectableButtonLabel(
    private val label: String,
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.layout.RowScope) {
        // Colour and other text styling are not set here, so they come from the surrounding
        // composition.
        Text(
            text = label,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
