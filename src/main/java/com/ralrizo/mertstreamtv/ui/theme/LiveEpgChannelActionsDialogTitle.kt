/*
 * Shows the recent item's name as 16 sp text, using Color.White for its color and FontWeight.Bold for its
 * weight.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.model.RecentItem

@Composable
fun LiveEpgChannelActionsDialogTitle(recentItem: RecentItem) {
    Text(
        text = recentItem.name,
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
