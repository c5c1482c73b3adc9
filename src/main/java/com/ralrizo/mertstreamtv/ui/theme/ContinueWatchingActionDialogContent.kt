/*
 * Composable that draws a dark, rounded dialog card at least 260 dp wide and centres its column
 * content horizontally.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
internal fun ContinueWatchingActionDialogContent() {
    // Modifier order matters here: clip comes first, so the rectangular background is cut to the
    // 16 dp corners, the faint border follows the same shape, and the padding comes last so
    // content sits 20 dp inside the border.
    Column(
        modifier = Modifier
            .widthIn(min = 260.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF15151C), RectangleShape)
            .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
    }
}
