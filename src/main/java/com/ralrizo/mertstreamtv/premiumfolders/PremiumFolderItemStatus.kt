/*
 * Small status label shown next to a folder item: an icon and a line of text. Selected items show
 * a check icon and the done string, and other items show a swap icon and the move-mode string. The
 * theme color is used when the item is selected or highlighted, and the fixed color otherwise. The
 * icon and the text share that one color.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Icon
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
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

@Composable
private fun PremiumFolderItemStatus(
    isSelected: Boolean,
    highlightedState: State<Boolean>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // highlightedState.value is read during composition, so a change in the highlight
        // recomposes the label with the new color.
        val statusColor = if (isSelected || highlightedState.value) getThemeColor() else Color.Gray
        // The icon has no content description, so the text beside it is the only label for the
        // status.
        Icon(
            imageVector = if (isSelected) {
                Icons.Filled.Check
            } else {
                Icons.Filled.SwapVert
            },
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = statusColor,
        )
        // A 4.dp gap separates the 16.dp icon from the 11.sp text.
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = if (isSelected) {
                // Both labels come from string resources through AppStrings.composeString, so they
                // follow the app's localized strings.
                AppStrings.composeString(com.ralrizo.mertstreamtv.R.string.btn_done)
            } else {
                AppStrings.composeString(com.ralrizo.mertstreamtv.R.string.movemode)
            },
            color = statusColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
