/*
 * Builds the content of two kinds of sports hub event cards: a highlight card with a status pill,
 * live score and channel info, and a result card with the date and final scoreline. Each factory
 * captures one HubEvent and returns a composable block that runs inside a BoxScope. That block
 * draws a gradient column with a header line, a row holding both badges around the score, then the
 * team names and the league. All values are read from the event, or from SportsHubService, at
 * composition time.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

private fun ImportantCardLambda(event: HubEvent): @Composable BoxScope.(Boolean) -> Unit {
    return {
        // Read once so the status pill's colour follows the same live check for the whole card:
        // red when live, translucent black otherwise.
        val live = event.isLive()
        Column(
            modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color(0xFF243B7A), Color(0xFF121B3D)))).padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val status = statusText(event)
            val score = scoreText(event)
            val broadcasters = event.broadcasters
            Text(status, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, color = Color.White, modifier = Modifier.clip(RoundedCornerShape(50)).background(if (live) Color(0xFFE53935) else Color.Black.copy(alpha = 0.35f)).padding(horizontal = 8.dp, vertical = 3.dp))
            Row(modifier = Modifier.fillMaxSize().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                Badge(event.homeBadge, event.home, 46f)
                // With no score the placeholder is "VS", drawn smaller (13sp) and at half opacity.
                // A real score is drawn at 18sp and fully opaque, so it stands out between the
                // 46-unit badges.
                Text(score ?: "VS", fontSize = if (score == null) 13.sp else 18.sp, fontWeight = FontWeight.Bold, color = Color.White.copy(alpha = if (score == null) 0.5f else 1f))
                Badge(event.awayBadge, event.away, 46f)
            }
            Text("${event.home} - ${event.away}", fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(event.league, fontSize = 11.sp, color = Color.White.copy(alpha = 0.6f), maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Known broadcasters give a green pill with their count. If the list is empty, the
            // league and sport lookup supplies an estimate shown in orange. For example, an empty
            // list with 3 looked-up channels shows the estimated-count string for 3, while a
            // lookup of 0 shows no pill at all.
            if (broadcasters.isNotEmpty()) { Text("📺 ${AppStrings.get(R.string.channels_count, broadcasters.size)}", fontSize = 11.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF4CD27B), maxLines = 1, modifier = Modifier.padding(top = 6.dp).clip(RoundedCornerShape(50)).background(Color(0xFF4CD27B).copy(alpha = 0.15f)).padding(horizontal = 8.dp, vertical = 3.dp)) } else { val channels = SportsHubService.broadcastersFor(event.league, event.sport.orEmpty()).size; if (channels > 0) { Text("📺 ${AppStrings.get(R.string.estimated_channels_count, channels)}", fontSize = 11.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFFFFA040), maxLines = 1, modifier = Modifier.padding(top = 6.dp).clip(RoundedCornerShape(50)).background(Color(0xFFFFA040).copy(alpha = 0.15f)).padding(horizontal = 8.dp, vertical = 3.dp)) } }
        }
    }
}

//  RESULT CARD
private fun ResultCardLambda(event: HubEvent): @Composable BoxScope.(Boolean) -> Unit {
    return {
        Column(
            modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color(0xFF1B3B8A), Color(0xFF14204A)))).padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The formatter uses the default locale, so month and weekday names follow the device
            // language, for example "5 Mar Tue" in English.
            val dayFmt = DateTimeFormatter.ofPattern("d MMM EEE", Locale.getDefault())
            // The start time is converted to the device's zone before formatting, so the shown day
            // can differ from UTC. A start at 23:30 UTC appears as the next day in a UTC+3 zone.
            val day = dayFmt.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(event.startMillis), ZoneId.systemDefault()))
            Text(day, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, color = Color.White.copy(alpha = 0.8f))
            Row(modifier = Modifier.fillMaxSize().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                Badge(event.homeBadge, event.home, 46f)
    // Each missing score becomes "-" on its own side. A home score of 2 with no away score shows
    // "2 - -", and two missing scores show "- - -".
    val hScore = event.homeScore ?: "-"; val aScore = event.awayScore ?: "-"
    Text("$hScore - $aScore", fontSize = 24.sp, fontWeight = FontWeight.Bold, color = Color.White)
                Badge(event.awayBadge, event.away, 46f)
            }
            Text("${event.home} - ${event.away}", fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(event.league, fontSize = 11.sp, color = Color.White.copy(alpha = 0.6f), maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
