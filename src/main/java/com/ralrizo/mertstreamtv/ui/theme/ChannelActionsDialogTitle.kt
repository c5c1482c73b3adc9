/*
 * Shows a RecentItem's name as bold white 16 sp text with no modifier, so the caller sets its size
 * and placement.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.model.RecentItem

@Composable
internal fun ChannelActionsDialogTitle(recentItem: RecentItem) {
    Text(
        text = recentItem.name,
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
        ,
    )
}
