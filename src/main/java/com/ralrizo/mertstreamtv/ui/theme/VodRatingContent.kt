/*
 * Draws a rating line for one lazy list item: an amber star followed by the VOD rating from
 * SmartPanelVodData, shown with one decimal out of ten, both centred vertically in a row with 6dp
 * between them.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

internal class VodRatingContent(
    private val vodData: SmartPanelVodData
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            verticalAlignment     = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // With a null content description the star is treated as decorative, so accessibility
            // services skip it and only the text carries the rating.
            Icon(
                imageVector        = Icons.Default.Star,
                contentDescription = null,
                tint               = Color(0xFFFFC107),
                modifier           = Modifier.size(16.dp)
            )
            // Locale.US keeps a dot as the decimal separator on every device; a rating of 8.0
            // shows as 8.0/10 and 7.46 rounds to 7.5/10.
            Text(
                text       = "%.1f/10".format(Locale.US, vodData.rating),
                color      = Color.White,
                fontSize   = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
