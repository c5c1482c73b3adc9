/*
 * Supplies the video player's localized alternate-source message at 12 sp. Its color and weight
 * come from the ambient LocalTextStyle and content color of wherever it is placed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object CommonComponentsContent22 {
    val instance: @Composable () -> Unit = {
        Text(AppStrings.getString(R.string.video_player_alternate_source_toast), fontSize = 12.sp)
    }
}
