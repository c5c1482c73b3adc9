/*
 * Draws the hero card's layers inside the caller's Box. The layers are a diagonal gradient from
 * the two colors in colorsState, a darkening overlay toward the bottom, and a status pill at the
 * top left. Two badges sit in the centre with an optional score between them, and two single-line
 * captions run along the bottom. The color pair is read during composition, so the background
 * recomposes when the colors are produced later.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Büyük kartın içeriği — renk gradyanı + rozetler. */
@Composable
internal fun BoxScope.HeroCardContent(event: HubEvent, width: Float, colorsState: State<Pair<Color, Color>>, scale: Float) {
    // The first color starts the diagonal gradient and the second ends it at 90% opacity. The
    // bottom overlay then fades from transparent at 45% of the height to 55% black at the bottom
    // edge.
    val (home, away) = colorsState.value
    // iki takımın renginden gradyan (logo doldurma)
    Box(
        Modifier
            .fillMaxSize()
            .background(Brush.linearGradient(listOf(home, away.copy(alpha = 0.9f))))
    )
    // alt kısmı koyulaştır
    Box(
        Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    0.45f to Color.Transparent,
                    1f to Color.Black.copy(alpha = 0.55f)
                )
            )
    )

    // canlı kategori/canlı rozeti (sol üst)
    val live = event.isLive()
    // Events that are not live get a translucent black pill, so the status text stays legible over
    // any team gradient.
    val statusColor = if (live) Color(0xFFE53935) else Color.Black.copy(alpha = 0.35f)
    Text(
        text = statusText(event),
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(12.dp)
            .clip(RoundedCornerShape(50))
            .background(statusColor)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
    )

    // ortada ev / skor / deplasman
    Row(
        Modifier
            .align(Alignment.Center)
            .padding(bottom = 18.dp),
        horizontalArrangement = Arrangement.spacedBy((width / 7).dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both badges share one size, 42% of scale, so they always match. For example, scale 200
        // gives 84.
        val logoPx = scale * 0.42f
        Badge(event.homeBadge, event.home, logoPx)
        // The score Text is added only when scoreText returns non-null. Otherwise the two badges
        // sit side by side, separated only by the row spacing.
        scoreText(event)?.let {
            Text(it, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        }
        Badge(event.awayBadge, event.away, logoPx)
    }

    // altta lig / takımlar
    Column(
        Modifier
            .align(Alignment.BottomCenter)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both captions are capped at one line with an ellipsis, so long values cannot grow the
        // column upward into the centre row.
        Text(
            text = event.league,
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Joins event.b and event.c with a dash; these are the same values passed to the two Badge
        // calls above.
        Text(
            text = "${event.home} - ${event.away}",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
