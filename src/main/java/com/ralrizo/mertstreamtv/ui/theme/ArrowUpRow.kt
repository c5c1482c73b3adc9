/*
 * Draws a drawer entry made of a 20dp theme-tinted upward arrow and the player_drawer_nav_up label
 * in white 13sp medium text. It matches FolderIconRow's padding, sizes and gap, so the rows line
 * up when stacked.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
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
fun ArrowUpRow() {
    // 12dp padding on every side of the row, with the icon and text centred vertically against
    // each other.
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Filled.ArrowUpward, contentDescription = null,
            modifier = Modifier.size(20.dp), tint = getThemeColor()
        )
        // Keeps a fixed 12dp space between the arrow and its label.
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = AppStrings.get(R.string.player_drawer_nav_up),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
