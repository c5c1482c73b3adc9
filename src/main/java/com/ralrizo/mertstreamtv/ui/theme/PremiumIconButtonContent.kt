/*
 * Draws a one-line label chip that pops in: a remembered Animatable scales a rounded dark box with
 * a faint PremiumBlue border from 0 to 1 once on entry, around bold cyan 12 sp text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class PremiumIconButtonContent(
    private val text: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Starts at 0 so the first frame draws the chip at zero size; remember keeps the value
        // across recompositions.
        val scale = remember { Animatable(0f) }
        // Keyed on Unit, so the 180 ms tween runs once per entry into composition, not on each
        // recomposition.
        LaunchedEffect(Unit) { scale.animateTo(1f, tween(180)) }
        
        // graphicsLayer scaling affects drawing only, so layout reserves the full size from the
        // first frame; clip and border share the 8 dp shape.
        Box(
            modifier = Modifier
                .graphicsLayer { scaleX = scale.value; scaleY = scale.value }
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF15151C).copy(alpha = 0.95f))
                .border(1.dp, PremiumBlue.copy(alpha = 0.35f), RoundedCornerShape(8.dp))
                .padding(horizontal = 10.dp, vertical = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = text,
                color = Color(0xFF80DEEA),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
    }
}
