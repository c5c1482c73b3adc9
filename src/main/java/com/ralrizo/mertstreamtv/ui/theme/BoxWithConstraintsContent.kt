/*
 * Draws a horizontal seek bar inside a BoxWithConstraints: a rounded track, a fill as wide as the
 * progress fraction, and a circular thumb placed by the same fraction using the scope's maxWidth.
 * Reading isFocused.value during composition ties the sizes and the border to focus. A focus
 * change therefore recomposes the bar with the thicker track, the larger thumb and the white ring.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
internal fun BoxWithConstraintsScope.BoxWithConstraintsContent(
    trackColor: Color,
    progress: Float,
    progressColor: Color,
    isFocused: State<Boolean>
) {
    // Track, taller while focused
    val trackHeight = if (isFocused.value) 5.dp else 3.dp
    // This is the corner radius of both the track and the fill, and also the width of the thumb's
    // border while focused.
    val trackRadius = 2.dp
    // The clip rounds the track's corners, so its background can be a plain rectangle.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(trackHeight)
            .clip(RoundedCornerShape(trackRadius))
            .background(
                color = trackColor,
                shape = RectangleShape
            )
    ) {
        // Fill, kept at least 0.1% wide
        Box(
            modifier = Modifier
                .fillMaxWidth(if (progress < 0.001f) 0.001f else progress)
                .fillMaxHeight()
                .background(
                    color = progressColor,
                    shape = RoundedCornerShape(trackRadius)
                )
        )
    }
    // Thumb, moved along the available width by the progress
    val thumbSize = if (isFocused.value) 13.dp else 9.dp
    // Subtracting the thumb size keeps the thumb inside the bar. With maxWidth 300dp, a focused
    // thumb of 13dp and progress 1, the offset is 287dp and the thumb ends exactly at 300dp; at
    // progress 0.5 the offset is 143.5dp. This uses the raw progress, so only the fill gets the
    // 0.001 floor.
    val distanceFromStart = (maxWidth - thumbSize) * progress
    Box(
        modifier = Modifier
            .align(Alignment.CenterStart)
            .offset(x = distanceFromStart)
            .size(thumbSize)
            .clip(CircleShape)
            .background(
                color = progressColor,
                shape = RectangleShape
            )
            .border(
                width = if (isFocused.value) trackRadius else 0.dp,
                color = Color.White,
                shape = CircleShape
            )
    )
}
