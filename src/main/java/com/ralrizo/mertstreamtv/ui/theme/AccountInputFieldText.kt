/*
 * Shows a 12sp caption whose colour follows the highlighted state: themeColor while it is true,
 * and white at 40% opacity otherwise. It recomposes each time that state changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
private fun AccountInputFieldText(
    text: String,
    highlighted: MutableState<Boolean>
) {
    Text(
        text = text,
        color = if (highlighted.value) themeColor else Color.White.copy(0.4f),
        fontSize = 12.sp
    )
}
