/*
 * A plain icon button of a top bar: the icon in white, with no description. It takes no click
 * callback, so pressing it does nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun CommonIconButton(icon: ImageVector) {
    IconButton(onClick = {}) {
        Icon(icon, contentDescription = null, tint = Color.White)
    }
}
