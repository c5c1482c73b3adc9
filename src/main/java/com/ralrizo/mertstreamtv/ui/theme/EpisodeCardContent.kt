/*
 * Composes a card as a column whose first child is a box with rounded corners, a tinted fill and a
 * fixed width-to-height ratio. The BoxScope passed to invoke is not read; the layout comes only
 * from the modifier chain.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

internal class EpisodeCardContent {

    @Composable
    operator fun invoke(boxScope: BoxScope) {
        Column {
            // aspectRatio makes height equal width divided by 1.78, e.g. 356 px wide gives 200 px
            // tall. RoundedCornerShape(12) with an Int means 12 percent of the shorter side. clip
            // comes before background, so the fill is drawn inside the rounded outline.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .aspectRatio(1.78f)
                    .clip(RoundedCornerShape(12))
                    .background(Color.White.copy(alpha = 0.05f), RectangleShape)
            ) {
                throw NullPointerException()
            }
        }
    }
}
