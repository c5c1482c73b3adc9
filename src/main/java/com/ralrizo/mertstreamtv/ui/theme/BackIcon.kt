/*
 * Draws the auto-mirrored back arrow at 18dp in white. The AutoMirrored variant flips to point
 * right in right-to-left layouts, and the null contentDescription keeps accessibility services
 * from announcing it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BackIcon() = Icon(
    imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null,
    modifier = Modifier.size(18.dp), tint = Color.White
)
