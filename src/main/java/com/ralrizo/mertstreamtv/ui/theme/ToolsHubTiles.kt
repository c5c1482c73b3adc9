/*
 * Pieces of the tools hub: a grid tile (CategoryRow) whose lock badge marks premium tools, and the
 * multi-screen layout choice, which reports the pane count (2 split, 4 grid).
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.ViewColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun CategoryRow(
    title: String,
    subtitle: String,
    icon: ImageVector,
    color: Color,
    isPremiumLocked: Boolean,
    isFree: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val shape = RoundedCornerShape(14.dp)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(140.dp)
            .background(if (focused) color.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.05f), shape)
            .border(if (focused) 2.dp else 1.dp, if (focused) color else Color.White.copy(alpha = 0.08f), shape)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .focusable(interactionSource = interactionSource)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(28.dp))
            if (isPremiumLocked && !isFree) {
                Icon(Icons.Default.Lock, contentDescription = null, tint = GoldAccent, modifier = Modifier.padding(start = 8.dp).size(16.dp))
            }
        }
        Text(title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(subtitle, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
internal fun MultiScreenOptions(onSelect: (Int) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(AppStrings.getString(R.string.view_mode_title), color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)
        SettingsActionCard(title = AppStrings.getString(R.string.view_mode_split), icon = Icons.Default.ViewColumn, onClick = { onSelect(2) })
        SettingsActionCard(title = AppStrings.getString(R.string.view_mode_grid), icon = Icons.Default.GridView, onClick = { onSelect(4) })
    }
}
