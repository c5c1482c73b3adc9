/*
 * Draws one track row of TrackSelectionList: the numbered label in upper case, bold when focused
 * or selected, plus a check mark when the player has that track selected. Focus arrives as State
 * and is read inside Content, so the row recomposes as focus moves. The caller's Surface draws the
 * background.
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

class TrackSelectionListItemContent(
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
            // The label is upper-cased here, so the caller passes it in normal case.
            Text(
                text = label.uppercase(),
                modifier = Modifier.weight(1f), // Takes remaining space
                color = when {
                    focused.value -> Color.Black // contrast on highlight
                    // An unfocused selected row uses the theme colour for its text, standing out
                    // against the faint theme tint behind it.
                    selected -> getThemeColor()
                    else -> Color.White
                },
                fontSize = 13.sp,
                fontWeight = if (selected || focused.value) FontWeight.Bold else FontWeight.Normal
            )
            // The tick shows only for the selected track; when focused it turns black to match the
            // text on the theme-coloured fill.
            if (selected) {
                androidx.compose.material3.Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp), // Smaller tick mark
                    tint = if (focused.value) Color.Black else getThemeColor()
                )
            }
        }
    }
}
