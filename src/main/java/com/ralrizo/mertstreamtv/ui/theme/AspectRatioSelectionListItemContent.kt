/*
 * Draws one aspect ratio option row with the same look as the track rows. The label is in upper
 * case, the text turns black on focus, and a selected row gets theme-coloured text and a check
 * mark. Focus is passed as State and read inside Content, so the row recomposes when focus
 * changes.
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

class AspectRatioSelectionListItemContent(
    private val focused: State<Boolean>,
    private val label: String,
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
                text = label.uppercase(),
                modifier = Modifier.weight(1f), // Takes remaining space
                color = when {
                    // Focus wins over selection, so a focused selected row shows black text with a
                    // black tick.
                    focused.value -> Color.Black
                    selected -> getThemeColor()
                    else -> Color.White
                },
                fontSize = 13.sp,
                fontWeight = if (selected || focused.value) FontWeight.Bold else FontWeight.Normal
            )
            // Besides text colour and weight, the tick is the only mark that sets the selected
            // option apart.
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
