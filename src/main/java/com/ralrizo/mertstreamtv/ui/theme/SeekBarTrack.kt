/*
 * Draws the player controls' seek bar inside its BoxWithConstraints: the track, the played part
 * in the accent colour up to progress (0..1) of the width, and a round thumb at its end while the
 * bar is focused. The track thickens while focused.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class SeekBarTrack(
    val trackColor: Color,
    val progress: Float,
    val accent: Color,
    val focused: State<Boolean>
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val thickness = if (focused.value) 6.dp else 4.dp
        val playedWidth = scope.maxWidth * progress
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(thickness)
                .background(trackColor, RoundedCornerShape(thickness / 2))
        ) {
            Box(
                modifier = Modifier
                    .width(playedWidth)
                    .height(thickness)
                    .background(accent, RoundedCornerShape(thickness / 2))
            )
        }
        if (focused.value) {
            with(scope) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .offset(x = playedWidth - 8.dp)
                        .size(16.dp)
                        .background(Color.White, CircleShape)
                )
            }
        }
    }
}
