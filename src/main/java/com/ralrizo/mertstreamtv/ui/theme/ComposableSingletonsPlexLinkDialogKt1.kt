/*
 * Supplies a shared composable that draws one localized string at 18 sp, using Color.White and
 * FontWeight.Bold, the same styling as the subtitles dialog text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object ComposableSingletonsPlexLinkDialogKt1 {

    /**
     * The text is resolved through AppStrings on each composition, and no other part of the
     * styling varies.
     */
    @JvmField
    val instance: @Composable () -> Unit = {
        Text(
            text = AppStrings.getString(R.string.plex_link_title),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
