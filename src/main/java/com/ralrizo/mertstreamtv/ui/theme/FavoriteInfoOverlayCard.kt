/*
 * Wraps the favourite label in a dark, rounded, elevated card for use inside an animated
 * visibility block, and draws nothing when the message is null. Whether the message starts with
 * "Eklendi" decides both the label's favourite state and the border colour.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.text.startsWith

@Composable
fun AnimatedVisibilityScope.FavoriteInfoOverlayCard(statusMessage: String?) {
    if (statusMessage != null) {
        // The prefix check is case-sensitive. For example, "Eklendi: Kanal" gives a filled heart
        // and a theme-coloured border, while any other text gives an outlined heart and a faint
        // white border.
        val isEklendi = statusMessage.startsWith("Eklendi")
        val cardColors = CardDefaults.cardColors(
            containerColor = Color.Black.copy(alpha = 0.85f)
        )
        val cardBorder = BorderStroke(
            1.dp,
            if (isEklendi) getThemeColor() else Color.White.copy(alpha = 0.1f)
        )
        Card(
            shape = RoundedCornerShape(24.dp),
            border = cardBorder,
            colors = cardColors,
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        ) {
            FavoriteInfoLabel(isFavorite = isEklendi, statusMessage = statusMessage)
        }
    }
}
