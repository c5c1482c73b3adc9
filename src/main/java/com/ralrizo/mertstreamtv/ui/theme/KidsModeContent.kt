/*
 * Body of KidsModeManagementScreen: daily-limit chips (stored as kids_daily_limit_minutes), the
 * account and content-type pickers, the categories of the chosen type and their items. Each item
 * is added to or removed from the kids list on its own, or the whole category at once, through
 * updateKidsRecents.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem

@Composable
fun KidsModeContent(
    accountsList: List<Account>,
    context: Context,
    dailyLimit: MutableIntState,
    selectedAccount: MutableState<Account?>,
    tabs: List<String>,
    selectedTab: MutableIntState,
    categories: MutableState<List<Category>>,
    selectedCategory: MutableState<Category?>,
    kidsKeys: Set<Pair<String, String>>,
    categoryStreams: MutableState<List<LiveStream>>,
    kidsItems: MutableState<MutableList<RecentItem>>,
    consumptionTypes: List<String>,
    isLoading: MutableState<Boolean>,
    padding: PaddingValues
) {
    Column(Modifier.fillMaxSize().padding(padding).padding(16.dp)) {
        Text(AppStrings.composeString(R.string.kids_mode_title), color = getThemeColor().copy(alpha = 0.8f), fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(0, 30, 60, 120, 180).forEach { minutes ->
                KidsChip(if (minutes == 0) AppStrings.composeString(R.string.kids_time_limit_none) else "$minutes dk", dailyLimit.intValue == minutes) {
                    dailyLimit.intValue = minutes
                    context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
                        .putInt("kids_daily_limit_minutes", minutes).apply()
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        if (accountsList.size > 1) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(accountsList) { account ->
                    KidsChip(account.name?.ifBlank { null } ?: account.user, selectedAccount.value == account) { selectedAccount.value = account }
                }
            }
            Spacer(Modifier.height(12.dp))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            val icons = listOf(Icons.Filled.LiveTv, Icons.Filled.Movie, Icons.Filled.Tv)
            tabs.forEachIndexed { index, tab -> KidsTab(tab, icons[index.coerceAtMost(icons.lastIndex)], selectedTab.intValue == index) { selectedTab.intValue = index } }
        }
        Spacer(Modifier.height(16.dp))
        Row(Modifier.fillMaxSize()) {
            LazyColumn(Modifier.weight(0.35f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                items(categories.value) { category ->
                    KidsChip(category.categoryName, selectedCategory.value?.categoryId == category.categoryId) { selectedCategory.value = category }
                }
            }
            Spacer(Modifier.width(16.dp))
            Column(Modifier.weight(0.65f).fillMaxHeight()) {
                if (selectedCategory.value != null && categoryStreams.value.isNotEmpty()) {
                    Row(Modifier.padding(bottom = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        Button(onClick = { updateKidsRecents(context, kidsItems, categoryStreams, consumptionTypes, selectedAccount, selectedTab, true) }) {
                            Text(AppStrings.composeString(R.string.mobile_kids_mode_button_add))
                        }
                        Button(onClick = { updateKidsRecents(context, kidsItems, categoryStreams, consumptionTypes, selectedAccount, selectedTab, false) }) {
                            Text(AppStrings.composeString(R.string.mobile_kids_mode_button_remove))
                        }
                    }
                }
                if (isLoading.value) {
                    Box(Modifier.fillMaxSize()) { CircularProgressIndicator(color = getThemeColor()) }
                } else {
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        items(categoryStreams.value) { stream ->
                            val id = stream.streamId?.toString() ?: stream.seriesId?.toString()
                            val inKids = id != null && (id to consumptionTypes[selectedTab.intValue]) in kidsKeys
                            KidsChip((if (inKids) "\u2713 " else "") + (stream.name ?: ""), inKids, Modifier.fillMaxWidth()) {
                                updateKidsRecents(context, kidsItems, mutableStateOf(listOf(stream)), consumptionTypes, selectedAccount, selectedTab, !inKids)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun KidsChip(text: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val lit = selected || focused
    Text(
        text,
        color = if (lit) Color.Black else Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (lit) getThemeColor() else Color.White.copy(alpha = 0.08f))
            .clickable(interactionSource = source, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp)
    )
}
