/*
 * Draws a pill's label as one bold line over a square-cornered background. Both colors come from
 * the selected flag fixed when the object is built.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Hap kartının içeriği: seçiliyken beyaz zemin üzerinde siyah yazı, değilse rengin saydam tonu üzerinde beyaz yazı.
private class GuidePillContent(
    private val selected: Boolean,
    private val color: Color,
    private val text: String,
) {
    @Composable
    operator fun invoke(scope: BoxScope, value: Boolean) {
        val textColor = if (selected) Color.Black else Color.White
        // When the pill is not selected, the hue is kept but alpha becomes 0.18, so opaque red
        // turns into a faint red tint behind white text.
        val bg = if (selected) Color.White else color.copy(alpha = 0.18f)
        // The padding sits inside the background, so the colored area extends 18 dp on each side
        // and 9 dp above and below the text.
        Text(
            text = text,
            fontSize = 14.sp, fontWeight = FontWeight.Bold, color = textColor,
            maxLines = 1,
            modifier = Modifier
                .background(bg, RectangleShape)
                .padding(horizontal = 18.dp, vertical = 9.dp),
        )
    }
}
