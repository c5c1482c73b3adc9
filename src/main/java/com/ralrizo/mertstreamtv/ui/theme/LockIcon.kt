/*
 * Draws the filled lock icon at 28dp, tinted with getThemeColor() so it follows the theme colour.
 * Its null contentDescription makes accessibility services treat it as decoration.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LockIcon() = Icon(
    imageVector = Icons.Filled.Lock, contentDescription = null,
    modifier = Modifier.size(28.dp), tint = getThemeColor()
)
