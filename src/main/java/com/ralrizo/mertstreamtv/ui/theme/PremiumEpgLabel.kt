/*
 * Draws a small label with 8 dp rounded corners: a fill at 0.95 alpha, a 1 dp outline in
 * PremiumMuted at 0.35 alpha, and one line of bold white 11 sp text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun PremiumEpgLabel(
) {
    // The clip comes before the background, so the RectangleShape fill is cut to the rounded
    // corners; the border reuses the same shape to match. Padding comes last, so it insets the
    // text inside both the fill and the border.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(
                Color(0xFF15151C).copy(alpha = 0.95f),
                RectangleShape
            )
            .border(
                1.dp,
                PremiumMuted.copy(alpha = 0.35f),
                RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 10.dp, vertical = 6.dp)
    ) {
        // maxLines = 1 keeps the label to a single line.
        Text(
            text = "",
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
    }
}
