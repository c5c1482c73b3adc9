/*
 * Shows a bold 18sp title for the panel, picked from string resources by content type through
 * localizedString.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class SmartPanelSectionHeader(
    private val contentType: SmartPanelContentType
) {
    // Section header at the top of the panel's list
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The when has no else branch, so a new SmartPanelContentType value fails to compile here
        // until it gets a title.
        val title = when (contentType) {
            SmartPanelContentType.VOD -> com.ralrizo.mertstreamtv.AppStrings.localizedString(com.ralrizo.mertstreamtv.R.string.panel_vod_dna)
            SmartPanelContentType.SERIES -> com.ralrizo.mertstreamtv.AppStrings.localizedString(com.ralrizo.mertstreamtv.R.string.series_cast)
            SmartPanelContentType.LIVE_TV -> com.ralrizo.mertstreamtv.AppStrings.localizedString(com.ralrizo.mertstreamtv.R.string.panel_channel_program_guide)
        }
        // Color.Unspecified makes Text take its color from the surrounding style or content color.
        Text(
            text = title,
            color = Color.Unspecified,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
