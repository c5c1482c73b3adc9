/*
 * Shows a recent item's name as 16 sp text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.ralrizo.mertstreamtv.model.RecentItem

@Composable
fun RecentItemTitleContent(recentItem: RecentItem) {
    // The name is shown unchanged, so an empty name draws empty text.
    Text(
        text = recentItem.name,
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
