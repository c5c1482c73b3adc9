/*
 * Shows a caption from the channels_count string, formatted with items.size as its only argument.
 * It is drawn in 13sp white at 75 percent opacity.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream

@Composable
fun CategoryCountText(items: MutableList<LiveStream>) {
    Text(
        text = AppStrings.composeStringWithArgs(R.string.channels_count, arrayOf(items.size)),
        color = Color.White.copy(alpha = 0.75f),
        fontSize = 13.sp
    )
}
