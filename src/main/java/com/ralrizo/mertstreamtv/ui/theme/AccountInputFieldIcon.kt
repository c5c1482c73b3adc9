/*
 * Renders a caller-supplied vector icon at 18dp. It is tinted themeColor while highlighted and
 * white at 40% opacity otherwise, the same colours AccountInputFieldText uses for its caption.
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
private fun AccountInputFieldIcon(icon: ImageVector, highlighted: MutableState<Boolean>) {
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = if (highlighted.value) themeColor else Color.White.copy(0.4f)
    )
}
