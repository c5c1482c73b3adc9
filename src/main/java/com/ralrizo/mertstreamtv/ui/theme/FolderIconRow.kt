/*
 * Draws one drawer entry: a 20dp theme-tinted folder icon followed by the player_drawer_folder
 * label in white 13sp medium text. It has no click or focus handling of its own, so any action
 * must come from whatever wraps it. ArrowUpRow and ArrowDownRow share this exact layout with a
 * different icon and label.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderSpecial
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun FolderIconRow() {
    // The 12dp padding surrounds the whole row, and CenterVertically lines the icon up with the
    // middle of the text.
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Filled.FolderSpecial, contentDescription = null,
            modifier = Modifier.size(20.dp), tint = getThemeColor()
        )
        // Fixed 12dp gap between the icon and the label.
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = AppStrings.get(R.string.player_drawer_folder),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
