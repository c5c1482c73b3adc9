/*
 * Draws an 18 dp icon for an account row button, tinted with the theme color while the
 * caller-owned focus state is true and with the base color otherwise.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
internal fun AccountRowIconButtonContent(
    baseColor: Color,
    vectorIcon: ImageVector,
    iconDescription: String,
    isFocused: MutableState<Boolean>
) {
    Icon(
        imageVector = vectorIcon,
        contentDescription = iconDescription,
        modifier = Modifier.size(18.dp),
        tint = if (isFocused.value) getThemeColor() else baseColor
    )
}
