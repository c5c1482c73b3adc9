/*
 * Draws a small, normal-weight text label in CardLabelColor with tight padding.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RecentlyAddedCardLabel(text: String) {
    // Padding of 6dp horizontally and 3dp vertically keeps the 10sp text close to its edges.
    Text(
        text,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        color = CardLabelColor
    )
}
