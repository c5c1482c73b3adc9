/*
 * Shows the director of the current VOD as two left-aligned texts stacked top to bottom: a dim
 * bold caption resolved through panelString, then the director name from SmartPanelVodData in
 * nearly opaque white.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class VodDirectorContent(
    private val vodData: SmartPanelVodData
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(
            verticalArrangement   = Arrangement.Top,
            horizontalAlignment   = Alignment.Start
        ) {
            // The caption uses the same 11sp bold, half-opacity style as SectionLabelContent, so
            // every caption in the panel reads as the same kind of heading.
            Text(
                text       = AppStrings.string(R.string.tmdb_director),
                color      = Color.White.copy(alpha = 0.5f),
                fontSize   = 11.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text     = vodData.director.orEmpty(),
                color    = Color.White.copy(alpha = 0.9f),
                fontSize = 13.sp
            )
        }
    }
}
