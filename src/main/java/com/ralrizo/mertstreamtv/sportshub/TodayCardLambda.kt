/*
 * Draws a match card's content inside a caller-supplied BoxScope: a three-stop diagonal gradient,
 * a darkening overlay, a status chip at the top left, the two badges around a score or VS
 * placeholder in the middle, and a title and info line at the bottom left. Colors, the live flag,
 * spacing, event and logo scale are fixed at construction. invoke runs during composition with the
 * scope, and every alignment modifier comes from that scope. Children are emitted in painting
 * order, so each later layer is drawn over the earlier ones.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Today match card content: gradient background, dark overlay, status chip, badges with score and match info. */
internal class TodayCardLambda(
    private val startColor: Color,
    private val endColor: Color,
    private val isLive: Boolean,
    private val spacing: Dp,
    private val event: HubEvent,
    private val logoScale: Float,
) {
    /**
     * Must be called inside the Box whose scope is passed in, because align modifiers only work on
     * that Box's direct children.
     */
    @Composable
    operator fun invoke(scope: BoxScope, focused: Boolean) {
        val homeName = event.home
        val awayName = event.away
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        listOf(
                            startColor,
                            Color(0xFF0B1330),
                            endColor,
                        ),
                    ),
                ),
        )
        // This overlay is clear over the top 35% of the card, then fades to 70% black at the
        // bottom edge, darkening the area behind the bottom text column.
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0.35f to Color.Transparent,
                        1f to Color.Black.copy(alpha = 0.70f),
                    ),
                ),
        )
        // The chip is solid red when live and translucent black otherwise. The padding before the
        // background sets the chip 12dp in from the corner, and the padding after it gives the
        // inner gap around the text.
        Row(
            with(scope) { Modifier.align(Alignment.TopStart) }
                .padding(12.dp)
                .clip(RoundedCornerShape(0.dp))
                .background(if (isLive) Color(0xFFE53935) else Color.Black.copy(alpha = 0.40f))
                .padding(horizontal = 10.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isLive) {
                // A 50 percent corner radius turns this 7dp square into a round dot, shown only
                // for live events.
                Box(Modifier.size(7.dp).clip(RoundedCornerShape(50)).background(Color.White))
                Spacer(Modifier.width(6.dp))
            }
            Text(
                text = statusText(event),
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // The 22dp bottom padding lifts the centred row above the bottom text. The gap between
        // items is a sixth of spacing, so 24dp of spacing gives 4dp.
        Row(
            with(scope) { Modifier.align(Alignment.Center) }
                .padding(bottom = 22.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing / 6),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The badge size factor scales with logoScale: a logoScale of 1.5 gives 0.36 × 1.5 =
            // 0.54 of the detail screen's 120 dp badge.
            Badge(
                url = event.homeBadge,
                teamName = homeName,
                size = 120f * 0.36f * logoScale,
            )
            // A null score means there is no score to show, so a smaller, dimmed VS takes its
            // place.
            val score = scoreText(event)
            Text(
                text = score ?: "VS",
                color = Color.White.copy(alpha = if (score != null) 1f else 0.55f),
                fontSize = if (score != null) 18.sp else 12.sp,
                fontWeight = FontWeight.Bold,
            )
            Badge(
                url = event.awayBadge,
                teamName = awayName,
                size = 120f * 0.36f * logoScale,
            )
        }
        Column(
            with(scope) { Modifier.align(Alignment.BottomStart) }
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "${event.home} - ${event.away}",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Nulls are dropped before joining, so the separator only goes between parts that are
            // present. A league with no broadcaster shows just the league, and if both are missing
            // the line is empty.
            Text(
                text = listOfNotNull(event.league, event.broadcasters.firstOrNull()).joinToString(" · "),
                color = Color.White.copy(alpha = 0.70f),
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
