/*
 * Renders a short text label in a color chosen by the caller, with small padding so it can sit
 * inside a Box as a badge. The BoxScope passed to invoke is not used.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class TechnicalBadgeContent(
    private val color: Color,
    private val text: String
) {

    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // The font size is in sp, so the user's system font scale enlarges the text, while the dp
        // padding stays the same size.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = color,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
