/*
 * Renders a 12 sp label coloured by getThemeColor() while enabledState is true, and by
 * Color.White.copy(alpha = 0.4f) when it is false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun LoginInputTextContent(
    text: String,
    enabledState: MutableState<Boolean>
) {
    val color = if (enabledState.value) getThemeColor() else Color.White.copy(alpha = 0.4f)
    Text(text = text, color = color, fontSize = 12.sp)
}
