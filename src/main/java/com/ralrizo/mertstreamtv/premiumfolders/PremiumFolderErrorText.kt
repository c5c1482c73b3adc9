/*
 * Shows the current error message in 13sp white text at 80% opacity; a null message still renders
 * an empty Text, so the element keeps its place in the layout.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
private fun PremiumFolderErrorText(errorMessage: MutableState<String?>) {
    Text(
        text = errorMessage.value ?: "",
        color = Color.White.copy(alpha = 0.8f),
        fontSize = 13.sp
    )
}
