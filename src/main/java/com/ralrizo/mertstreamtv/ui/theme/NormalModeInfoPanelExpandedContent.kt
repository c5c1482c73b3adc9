/*
 * The expanded mode of the live information panel (NormalModeInfoPanelVisibility): the programme
 * in focus, the stream's programme list from the view model's EPG cache, today's and tomorrow's
 * shows, and two actions. onEnter runs when the expanded content appears and onExit when it
 * leaves; the programme at focusIndex holds the caller's focus requester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.player.enums.PlayerFocusArea
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A programme row that gets focus reports its index to onSelect, a click gives it to onItemClick
 * and a long press runs onLongPress. onPrimaryClick and onSecondaryClick are the play and
 * catch-up actions under the list. focusState, the caller's focus area, is left to the caller.
 */
@Composable
internal fun NormalModeInfoPanelExpandedContent(
    onPrimaryClick: () -> Unit,
    onSelect: (Int) -> Unit,
    onSecondaryClick: () -> Unit,
    focusState: MutableState<PlayerFocusArea>,
    accentColor: Color,
    viewModel: LivePlayerViewModel,
    focusRequester: FocusRequester,
    focusIndex: Int,
    onItemClick: (Int) -> Unit,
    onEnter: () -> Unit,
    onExit: () -> Unit,
    onLongPress: () -> Unit,
    infoSourceStream: LiveStream?,
    todayShows: String,
    tomorrowShows: String,
    currentFocus: String
) {
    DisposableEffect(Unit) {
        onEnter()
        onDispose { onExit() }
    }
    val listings = infoSourceStream?.streamId?.let { viewModel.groupedStreamsCache[it] }.orEmpty()
    val timeFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        if (currentFocus.isNotBlank()) {
            Text(text = currentFocus, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        listings.forEachIndexed { index, listing ->
            val interaction = remember { MutableInteractionSource() }
            val focused by interaction.collectIsFocusedAsState()
            LaunchedEffect(focused) { if (focused) onSelect(index) }
            val start = parseTimestamp(listing.effectiveStart)
            val end = parseTimestamp(listing.effectiveEnd)
            val times = if (start > 0L && end > 0L) "${timeFormat.format(Date(start))} - ${timeFormat.format(Date(end))}  " else ""
            Text(
                text = times + decodeBase64Text(listing.title),
                color = if (focused) Color.Black else Color.White.copy(alpha = 0.85f),
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (index == focusIndex) Modifier.focusRequester(focusRequester) else Modifier)
                    .background(if (focused) accentColor else Color.Transparent, RoundedCornerShape(6.dp))
                    .combinedClickable(interactionSource = interaction, indication = null, onLongClick = onLongPress) { onItemClick(index) }
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            )
        }
        if (todayShows.isNotBlank()) ShowsBlock(AppStrings.composeString(R.string.guide_today), todayShows, accentColor)
        if (tomorrowShows.isNotBlank()) ShowsBlock(AppStrings.composeString(R.string.guide_tomorrow), tomorrowShows, accentColor)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            PanelAction(Icons.Filled.PlayArrow, AppStrings.composeString(R.string.play), accentColor, onPrimaryClick)
            PanelAction(Icons.Filled.History, AppStrings.composeString(R.string.catchup_player), accentColor, onSecondaryClick)
        }
    }
}

@Composable
private fun ShowsBlock(heading: String, shows: String, accentColor: Color) {
    Column {
        Text(text = heading, color = accentColor, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        Text(text = shows, color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp, maxLines = 4, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
private fun PanelAction(icon: ImageVector, label: String, accentColor: Color, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    Row(
        modifier = Modifier
            .background(if (focused) accentColor else Color.White.copy(alpha = 0.1f), RoundedCornerShape(8.dp))
            .combinedClickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = if (focused) Color.Black else Color.White)
        Text(text = label, color = if (focused) Color.Black else Color.White, fontSize = 12.sp, modifier = Modifier.padding(start = 6.dp))
    }
}
