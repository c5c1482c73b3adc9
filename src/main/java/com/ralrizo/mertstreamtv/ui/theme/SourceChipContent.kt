/*
 * Draws the contents of a source chip: an optional small icon followed by a label in one padded,
 * vertically centred row. When no icon is given, neither the icon nor its spacer is drawn, so the
 * label starts right at the padding.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

public class SourceChipContent public constructor(
    public val icon: ImageVector?,
    public val animateIconTint: Boolean,
    public val label: String
) {

    @Composable
    public operator fun invoke() {
        Row(
            Modifier.padding(horizontal = 16.dp),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            icon?.let {
                Icon(
                    it,
                    null,
                    Modifier.size(14.dp),
                    if (animateIconTint) getThemeColor() else Color.White
                )
                Spacer(Modifier.width(6.dp))
            }
            Text(
                label,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
