/*
 * Returns a composable lambda that renders the RecentItem's name as 16 sp text. The item is
 * captured when the lambda is built, so a different item needs a new lambda.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.model.RecentItem

internal fun LiveEpgClassicTitleLambda(
    item: RecentItem
): @Composable () -> Unit = {
    Text(
        item.name,
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
