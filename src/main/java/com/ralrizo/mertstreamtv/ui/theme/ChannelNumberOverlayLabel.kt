/*
 * Draws a short text label as a compact badge: the given string in bold 22sp ThemeColor, on a
 * rounded box filled with 75% black and outlined in ThemeColor at 40% alpha. The composable is an
 * invoke operator on an object that captures label, so the text is fixed when the object is built
 * and only recomposition of the caller redraws it with a new one.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ChannelNumberOverlayLabel(
    private val label: String,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        // Background and border come before padding and share the same 6dp shape. As a result, the
        // fill and outline cover the whole padded area, and the text sits 14dp in from the sides
        // and 6dp from the top and bottom.
        Box(
            modifier =
                Modifier
                    .background(
                        Color.Black.copy(alpha = 0.75f),
                        RoundedCornerShape(6.dp),
                    ).border(
                        BorderStroke(1.dp, ThemeColor.copy(alpha = 0.4f)),
                        RoundedCornerShape(6.dp),
                    ).padding(horizontal = 14.dp, vertical = 6.dp),
        ) {
            Text(
                text = label,
                color = ThemeColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
