/*
 * Draws a drawer entry made of a 20dp theme-tinted downward arrow and the player_drawer_nav_down
 * label in white 13sp medium text. It uses the same measurements as ArrowUpRow and FolderIconRow,
 * so all three rows align.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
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
fun ArrowDownRow() {
    // The padding wraps the entire row. CenterVertically keeps the 20dp icon level with the 13sp
    // text.
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Filled.ArrowDownward, contentDescription = null,
            modifier = Modifier.size(20.dp), tint = getThemeColor()
        )
        // The 12dp spacer separates the icon from the label text.
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = AppStrings.get(R.string.player_drawer_nav_down),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
