/*
 * Draws a small translucent black rounded box of white hint text, with one line per remote-control
 * shortcut and labels fetched through AppStrings. The receiver means it can only be called inside
 * an AnimatedVisibility content block.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun AnimatedVisibilityScope.AnimatedLegend() {
    // Outer margin that keeps the box off the right and bottom edges. It is applied before clip,
    // so it stays outside the painted area.
    val legendModifier = Modifier.padding(end = 20.dp, bottom = 20.dp)

    // Order matters here: clip and then background paint the rounded panel at 60% black, and the
    // padding after them insets the text 12dp horizontally and 10dp vertically inside that panel.
    val boxModifier = legendModifier
        .clip(RoundedCornerShape(10.dp))
        .background(Color.Black.copy(alpha = 0.6f))
        .padding(horizontal = 12.dp, vertical = 10.dp)

    Column(
        modifier = boxModifier,
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The list is rebuilt on every recomposition. Three entries put the detail_hud_speed
        // string in parentheses before another label.
        val legendLines = listOf(
            "◀ " + AppStrings.get(R.string.detail_hud_rw),
            "▶ " + AppStrings.get(R.string.detail_hud_ff),
            "▶ (" + AppStrings.get(R.string.detail_hud_speed) + ") " + AppStrings.get(R.string.detail_hud_2x),
            "▼ (" + AppStrings.get(R.string.detail_hud_speed) + ") " + AppStrings.get(R.string.detail_hud_stop),
            AppStrings.get(R.string.detail_hud_mute),
            "(" + AppStrings.get(R.string.detail_hud_speed) + ") " + AppStrings.get(R.string.detail_hud_intro)
        )
        // Each entry becomes its own Text in 85% white, spaced 3dp apart and centred.
        for (line in legendLines) {
            Text(
                text = line,
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 11.sp,
                fontWeight = FontWeight.Light
            )
        }
    }
}
