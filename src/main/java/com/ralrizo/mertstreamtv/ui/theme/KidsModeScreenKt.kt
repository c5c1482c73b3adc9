/*
 * Route kids_mode: the items chosen in kids-mode management, one card each. Picking a card hands
 * it to onSelect, which opens the player. Once today's watching time has reached the daily limit
 * (PrefsHelper.isKidsDailyLimitReached) the cards are locked and only the message and back remain.
 */
@file:JvmName("KidsModeScreenKt")

package com.ralrizo.mertstreamtv.ui.theme

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem

@Composable
fun KidsModeScreen(items: List<RecentItem>, onSelect: (RecentItem) -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val limitReached = remember(items) { PrefsHelper.isKidsDailyLimitReached(context) }
    BackHandler(onBack = onBack)
    Column(
        Modifier
            .fillMaxSize()
            .background(DarkBackground)
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(AppStrings.composeString(R.string.kids_mode_title), color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        if (limitReached) {
            Text(AppStrings.composeString(R.string.kids_daily_limit_reached), color = Color(0xFFFF8A80), fontSize = 16.sp)
            TextButton(onClick = onBack) { Text(AppStrings.composeString(R.string.back), color = AccentColor) }
            return@Column
        }
        if (items.isEmpty()) Text(AppStrings.composeString(R.string.kids_mode_mgmt_summary), color = Color.Gray, fontSize = 14.sp)
        LazyVerticalGrid(columns = GridCells.Adaptive(180.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            items(items) { item ->
                RecentItemCard(item, true) { onSelect(item) }
            }
        }
    }
}

@Composable
fun RecentItemCard(item: RecentItem, enabled: Boolean, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    Text(
        item.name,
        color = if (focused) Color.Black else Color.White,
        fontSize = 16.sp,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (focused) AccentColor else Color.White.copy(alpha = 0.08f))
            .clickable(enabled = enabled, interactionSource = interaction, indication = null, onClick = onClick)
            .padding(16.dp)
    )
}

/** One content tab of kids mode (live, movies, series): its icon and title, lit while picked or focused. */
@Composable
fun KidsTab(title: String, icon: ImageVector, selected: Boolean, onClick: () -> Unit) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val lit = selected || focused
    Row(
        Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (lit) getThemeColor() else Color.White.copy(alpha = 0.08f))
            .clickable(interactionSource = source, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, null, Modifier.size(16.dp), tint = if (lit) Color.Black else Color.White)
        Spacer(Modifier.width(6.dp))
        Text(title, color = if (lit) Color.Black else Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}

/** Kids mode's on/off row: the switch shows enabled, and a click or OK hands the change to onToggle. */
@Composable
fun KidsModeToggle(enabled: Boolean, onToggle: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onToggle).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(AppStrings.composeString(R.string.kids_mode_title), color = Color.White, fontSize = 16.sp, modifier = Modifier.weight(1f))
        Switch(checked = enabled, onCheckedChange = { onToggle() })
    }
}
