/*
 * Shows a fixed bold 11 sp "UA" label for an account row button, colored with the theme color
 * while the caller-owned focus state is true and with the base color otherwise.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun AccountRowTextIconButtonContent(
    baseColor: Color,
    text: String,
    isFocused: MutableState<Boolean>
) {
    Text(
        text = "UA",
        color = if (isFocused.value) getThemeColor() else baseColor,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.semantics { contentDescription = text }
    )
}
