/*
 * Draws one deinterlace option row styled like the track rows: an upper-case label, black text on
 * focus, and theme-coloured text with a check mark when selected. Focus comes in as State and is
 * read inside Content, so the row recomposes as focus moves. The background is left to the caller.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class DeinterlaceSelectionListItemContent(
    private val focused: State<Boolean>,
    private val itemLabel: String,
    private val selected: Boolean
) {
    @Composable
    fun Content() {
        androidx.compose.foundation.layout.Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = itemLabel.uppercase(),
                modifier = Modifier.weight(1f), // Takes remaining space
                color = when {
                    // Focus is checked first, so a focused selected row shows black text, not
                    // theme-coloured text.
                    focused.value -> Color.Black
                    selected -> getThemeColor()
                    else -> Color.White
                },
                fontSize = 13.sp,
                fontWeight = if (selected || focused.value) FontWeight.Bold else FontWeight.Normal
            )
            // The tick appears only for the selected option and follows the text colour rule when
            // focused.
            if (selected) {
                androidx.compose.material3.Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = if (focused.value) Color.Black else getThemeColor()
                )
            }
        }
    }
}
