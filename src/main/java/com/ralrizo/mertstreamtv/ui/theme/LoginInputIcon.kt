/*
 * Draws an 18 dp icon for a login field. It is tinted with getThemeColor() while enabledState is
 * true and with Color.White.copy(alpha = 0.4f) otherwise.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LoginInputIcon(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    enabledState: MutableState<Boolean>
) {
    val color = if (enabledState.value) getThemeColor() else Color.White.copy(alpha = 0.4f)
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = color
    )
}
