/*
 * Draws the Off row of TrackSelectionList's subtitle list: the localized off string in upper case,
 * plus a check mark when subtitles are disabled. Focus is held as State and read inside Content,
 * so the row recomposes as focus changes. The caller's Surface supplies the background.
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
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * selected is true when the text track type is disabled in the player's parameters.
 */
class TrackSelectionListHeaderContent(
    private val focused: State<Boolean>,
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
                text = AppStrings.composeString(R.string.off).uppercase(),
                modifier = Modifier.weight(1f),
                color = when {
                    // Black is used on focus because the focused Surface is filled with the theme
                    // colour. A selected but unfocused row uses the theme colour for its text
                    // instead.
                    focused.value -> Color.Black
                    selected -> getThemeColor()
                    else -> Color.White
                },
                fontSize = 13.sp,
                fontWeight = if (selected || focused.value) FontWeight.Bold else FontWeight.Normal
            )
            // The check mark appears only while subtitles are off, and it turns black along with
            // the text when focused.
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
