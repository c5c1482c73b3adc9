/*
 * Builds the content for one reminder card as a lambda that takes the card's focus state. It lays
 * out a bell icon, a title-and-channel column and a start-time badge in one row. Only the badge
 * reads the focus flag, so focusing the card changes nothing else.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.epg.EpgReminderEntry
import com.ralrizo.mertstreamtv.ui.theme.themeColor

/**
 * Only the composable lambda is returned; the caller decides when to invoke it and supplies
 * focused.
 */
@Composable
fun reminderItemContent(entry: EpgReminderEntry): @Composable (Boolean) -> Unit = { focused ->
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            Icons.Filled.Notifications, null,
            modifier = Modifier.size(22.dp),
            tint = themeColor,
        )
        Spacer(Modifier.width(12.dp))
        // The weight takes up the row's leftover width, which keeps the time badge at the right
        // edge when the title is long.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            // A title up to two lines is shown in full; anything longer is cut with an ellipsis.
            Text(
                entry.title,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                entry.channelName,
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Spacer(Modifier.width(10.dp))
        // The start millis are formatted here, and the flag lets the badge draw itself differently
        // while the card is focused.
        TimeBadge(formatReminderTime(entry.startMillis), focused)
    }
}
