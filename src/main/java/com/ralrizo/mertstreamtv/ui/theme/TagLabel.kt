/*
 * Draws a short text tag in small, medium-weight, slightly translucent white type with fixed
 * padding.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TagLabel(text: String) {
    // Whitespace around the text is trimmed so that only the padding sets the spacing. The label
    // has no background of its own.
    Text(
        text = text.trim(),
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
        color = Color.White.copy(alpha = 0.9f),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
    )
}
