/*
 * Shows the plot of the current VOD under a dim bold caption, stacked top to bottom and
 * left-aligned in a column that fills one lazy list item.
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

internal class VodPlotContent(
    private val vodData: SmartPanelVodData
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The caption text comes from a string resource through panelString and uses the same
            // style as the other panel captions.
            Text(
                text       = AppStrings.string(R.string.tmdb_plot),
                color      = Color.White.copy(alpha = 0.5f),
                fontSize   = 11.sp,
                fontWeight = FontWeight.Bold
            )
            // No line limit is set, so a long plot makes the item taller; the 17sp line height
            // adds space between the 12sp lines.
            Text(
                text       = vodData.plot.orEmpty(),
                color      = Color.White.copy(alpha = 0.85f),
                fontSize   = 12.sp,
                lineHeight = 17.sp
            )
        }
    }
}
