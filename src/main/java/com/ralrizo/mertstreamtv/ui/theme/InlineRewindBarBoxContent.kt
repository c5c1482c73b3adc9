/*
 * Draws the focused-aware rewind bar inside a BoxWithConstraints: a time label floating above the
 * current position, and below it a track, a filled part and a round handle. Every horizontal
 * position is barWidth times progress, with barWidth taken from maxWidth in dp, so progress is
 * expected as a 0 to 1 fraction. The label measures its own width after layout and feeds that back
 * into the next composition, so it can centre itself over the handle.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import java.text.SimpleDateFormat
import java.util.Date

/** BoxWithConstraints içeriği: odaklıyken üstte zaman etiketi, altta ilerleme çubuğu ve tutamaç. */
@Composable
internal fun BoxWithConstraintsScope.InlineRewindBarBoxContent(
    progress: Float,
    isFocused: State<Boolean>,
    timeMillis: Long,
    timeFormat: SimpleDateFormat,
    backgroundColor: Color,
    height: Float
) {
    // maxWidth as a plain dp number, so offsets can be computed with ordinary float arithmetic and
    // turned back into dp with .dp.
    val barWidth = maxWidth.value
    if (isFocused.value) {
        // The measured label width is remembered only while focused. Losing focus drops it, so it
        // is measured again the next time the bar gains focus.
        val tooltipWidthPx = remember { mutableStateOf(0) }
        val density = LocalDensity.current
        // The width is stored in pixels by onGloballyPositioned and converted here to dp. It stays
        // 0 until the label has been laid out once.
        var tooltipWidthDp = with(density) { tooltipWidthPx.value.toDp().value }
        // Genişlik henüz ölçülmediyse varsayılan genişlik kullanılır.
        if (tooltipWidthDp <= 0f) tooltipWidthDp = 100f
        // Centres the label on the progress point and keeps it inside the bar. Example: barWidth
        // 400, width 100, progress 0.5 gives 150. Progress 0.98 gives 342, which is clamped to
        // 300. If the label is wider than the bar, the upper bound is floored at 0 so the range
        // stays valid.
        val tooltipOffset = (barWidth * progress - tooltipWidthDp / 2).dp.coerceIn(
            0.dp,
            (barWidth - tooltipWidthDp).dp.coerceAtLeast(0.dp)
        )
        // Writing the measured width into state triggers recomposition, so the offset settles on
        // the second frame.
        Box(
            Modifier
                .align(Alignment.TopStart)
                .offset(x = tooltipOffset, y = 0.dp)
                .onGloballyPositioned { tooltipWidthPx.value = it.size.width }
                .clip(RoundedCornerShape(8.dp))
                .background(backgroundColor, RectangleShape)
                .padding(horizontal = 10.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                timeFormat.format(Date(timeMillis)),
                color = Color(0xFF121212),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 18.sp,
                softWrap = false,
                maxLines = 1
            )
        }
    }
    // Bottom strip of the given height; the track and the handle are both centred vertically in
    // it.
    Box(Modifier.fillMaxWidth().height(height.dp).align(Alignment.BottomStart)) {
        // Background track spanning the full width. It is slightly taller and brighter while
        // focused.
        Box(
            Modifier
                .fillMaxWidth()
                .height(if (isFocused.value) 6.dp else 5.dp)
                .align(Alignment.CenterStart)
                .clip(CircleShape)
                .background(
                    Color.White.copy(alpha = if (isFocused.value) 0.22f else 0.15f),
                    RectangleShape
                )
        ) {
            // fillMaxWidth(progress) fills that fraction of the track, so progress 0.25 colours
            // the first quarter.
            Box(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(progress)
                    .clip(CircleShape)
                    .background(backgroundColor, RectangleShape)
            )
        }
        // The handle is 14dp wide, so subtracting 7 centres it on the progress point. It is not
        // clamped, so at progress 0 half of it sits left of the bar.
        Box(
            Modifier
                .offset(x = (barWidth * progress - 7).dp)
                .align(Alignment.CenterStart)
                .size(14.dp)
                .clip(CircleShape)
                .background(backgroundColor, RectangleShape)
                .border(2.dp, Color.White, CircleShape)
        )
    }
}
