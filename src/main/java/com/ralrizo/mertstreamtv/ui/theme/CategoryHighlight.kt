/*
 * Draws a full-size glow behind a category card as a radial gradient that fades from the
 * category's color at 30% alpha to transparent, clipped to rounded corners.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.CategoryHighlight(category: CategoryItemData) {
    // Scaling by 12% makes the glow spill past the card's edges, because scale changes only the
    // drawing and not the layout size.
    val focusedScale = 1.12f

    Box(
        modifier = Modifier
            .fillMaxSize()
            .scale(focusedScale)
            .background(
                brush = Brush.radialGradient(
                    colors = listOf(category.color.copy(alpha = 0.3f), Color.Transparent),
                    radius = 420f
                ),
                shape = RoundedCornerShape(28.dp)
            )
    )
}
