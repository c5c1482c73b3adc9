/*
 * The content rows of the rich home screen: a title and a horizontal row of focusable cards.
 * Recent rows offer remove (long press) and clear-all; account rows switch the active account.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.ManageAccounts
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.epg.EpgReminderEntry
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.radio.RadioHistoryItem
import com.ralrizo.mertstreamtv.sports.SportsMatch
import com.ralrizo.mertstreamtv.ui.theme.AccentColor
import java.text.DateFormat

@Composable
fun SimplePosterRow(title: String, icon: ImageVector, items: List<Pair<RecentItem, String?>>, onClick: (RecentItem) -> Unit) {
    if (items.isEmpty()) return
    val rows = items.map { (item, label) -> item to (label ?: "") }
    val rf = rememberRowFocus("simple:$title", rows.size)
    HomeRow(title, icon) { rowItemsContent(rows, rf, onClick, this) }
}

/** The cards of a simple poster row, each item paired with its label. */
fun rowItemsContent(rows: List<Pair<RecentItem, String>>, rf: HomeRowFocus, onClick: (RecentItem) -> Unit, scope: LazyListScope): Any =
    scope.items(rows.size, itemContent = simplePosterRowItem(rows, onClick, rf))

@Composable
fun RecentPosterRow(
    title: String, icon: ImageVector, items: List<RecentItem>,
    onClick: (RecentItem) -> Unit, onRemove: (RecentItem) -> Unit, onClearAll: () -> Unit
) {
    if (items.isEmpty()) return
    val rf = rememberRowFocus("recent:$title", items.size)
    HomeRow(title, icon) {
        items(items.size, contentType = recentPosterRowContentType(items), itemContent = recentPosterRowItemContent(items, onClick, onRemove, rf))
        item(content = recentPosterRowClearAllItem(onClearAll))
    }
}

@Composable
fun RecentChannelsRow(items: List<RecentItem>, onClick: (RecentItem) -> Unit, onRemove: (RecentItem) -> Unit, onClearAll: () -> Unit) {
    if (items.isEmpty()) return
    val rf = rememberRowFocus(HomePrefs.SEC_RECENT_CHANNELS, items.size)
    val content = recentChannelsRowItemContent(items, onClick, onRemove, rf)
    val clearAll = RecentChannelsClearAllContent(onClearAll)
    HomeRow(AppStrings.composeString(R.string.home_section_recent_channels), Icons.Filled.LiveTv) {
        items(items.size, contentType = recentChannelsRowContentType(items), itemContent = content)
        item { clearAll.Content() }
    }
}

@Composable
fun RecentRadiosRow(items: List<RadioHistoryItem>, onClick: (RadioHistoryItem) -> Unit) {
    if (items.isEmpty()) return
    val rf = rememberRowFocus(HomePrefs.SEC_RECENT_RADIOS, items.size)
    HomeRow(AppStrings.composeString(R.string.home_section_recent_radios), Icons.Filled.Radio) { focusedRowsContent(items, rf, onClick, this) }
}

/** The home's sections in their order, one card each under its name; a click runs onClick. */
fun homeRowItems(orderedTypes: List<String>, onClick: () -> Unit, rf: HomeRowFocus, scope: LazyListScope): Any =
    scope.items(orderedTypes.size) { index ->
        InfoCard(160.dp, onClick, rf.requester(index), { rf.note(index) }) {
            Text(label(orderedTypes[index]), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }

/** Composes a recent radio's card again with the caller's change flags (its restart lambda). */
@Composable
fun radioHistoryCardRecompose(station: RadioHistoryItem, requester: FocusRequester, onFocus: () -> Unit, onClick: () -> Unit, changed: Int): Any {
    RadioHistoryCard(station, requester, onFocus, onClick)
    return Unit
}

/** The cards of the recent radios row. */
fun focusedRowsContent(items: List<RadioHistoryItem>, rf: HomeRowFocus, onClick: (RadioHistoryItem) -> Unit, scope: LazyListScope): Any =
    scope.items(items.size, contentType = recentRadiosRowContentType(items), itemContent = recentRadiosRowItemContent(items, rf, onClick))

@Composable
fun RemindersRow(reminders: List<EpgReminderEntry>, onClick: () -> Unit) {
    if (reminders.isEmpty()) return
    val rf = rememberRowFocus(HomePrefs.SEC_REMINDERS, reminders.size)
    HomeRow(AppStrings.composeString(R.string.home_section_reminders), Icons.Filled.Alarm) {
        items(reminders.size, contentType = remindersRowContentType(reminders), itemContent = remindersRowItem(reminders, onClick, rf))
    }
}

@Composable
fun TodayLiveRow(matches: List<SportsMatch>, onClick: (SportsMatch) -> Unit) {
    if (matches.isEmpty()) return
    val rf = rememberRowFocus(HomePrefs.SEC_LIVE_TODAY, matches.size)
    HomeRow(AppStrings.composeString(R.string.home_section_live), Icons.Filled.Tv) { rowSectionsContent(matches, rf, onClick, this) }
}

/** The cards of the live-today row. */
fun rowSectionsContent(matches: List<SportsMatch>, rf: HomeRowFocus, onClick: (SportsMatch) -> Unit, scope: LazyListScope): Any {
    val content = TodayLiveItemContent(matches, onClick, rf)
    return scope.items(matches.size) { index -> content.Item(index) }
}

@Composable
fun PlatformsStrip(
    platforms: List<String>, counts: Map<String, Int>, onFocused: (Int) -> Unit,
    restoreIndex: Int?, onRestored: () -> Unit, onOpen: (String) -> Unit
) {
    if (platforms.isEmpty()) return
    val requesters = remember(platforms.size) { List(platforms.size) { FocusRequester() } }
    LaunchedEffect(restoreIndex) {
        if (restoreIndex != null) {
            runCatching { requesters.getOrNull(restoreIndex)?.requestFocus() }
            onRestored()
        }
    }
    HomeRow(AppStrings.composeString(R.string.home_section_platforms), Icons.Filled.Tv) {
        platforms.forEachIndexed { index, name ->
            item {
                HomeCard(
                    name, counts[name]?.toString(), null, true,
                    modifier = Modifier.focusRequester(requesters[index]).onFocusChanged { if (it.isFocused) onFocused(index) },
                    onClick = { onOpen(name) }
                )
            }
        }
    }
}

@Composable
fun AccountStatusRow(accounts: List<AccountStatusEntry>, switching: String?, message: String?, onClick: (String) -> Unit) {
    if (accounts.isEmpty() && message == null && switching == null) return
    val rf = rememberRowFocus(HomePrefs.SEC_ACCOUNT_STATUS, accounts.size)
    val content = AccountStatusRowItemContent(accounts, null, rf) { onClick(it.name) }
    HomeRow(switching ?: message ?: AppStrings.composeString(R.string.home_section_account_status), Icons.Filled.Verified) {
        items(accounts.size, contentType = AccountStatusRowItemsFunction(accounts)) { index -> content.Item(index) }
    }
}

@Composable
fun AccountDetailsRow(accounts: List<AccountStatusEntry>, switching: String?, message: String?, onClick: (String) -> Unit) {
    if (accounts.isEmpty() && message == null && switching == null) return
    val rf = rememberRowFocus(HomePrefs.SEC_ACCOUNT_DETAILS, accounts.size)
    val content = remember(accounts, rf, onClick) {
        AccountDetailsItemContent(accounts, "", rf, { onClick(it.name) }, DateFormat.getDateInstance(DateFormat.MEDIUM))
    }
    HomeRow(switching ?: message ?: AppStrings.composeString(R.string.home_section_account_details), Icons.Filled.ManageAccounts) {
        items(accounts.size, contentType = AccountDetailsItemContentType(accounts)) { index -> content(this, index) }
    }
}

@Composable
private fun rememberRowFocus(rowKey: String, size: Int): HomeRowFocus =
    remember(rowKey, size) { HomeRowFocus(rowKey, List(size) { FocusRequester() }) }

@Composable
private fun HomeRow(title: String, icon: ImageVector, content: androidx.compose.foundation.lazy.LazyListScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 18.dp)) {
        Row(modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, tint = AccentColor, modifier = Modifier.size(18.dp))
            Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 8.dp))
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 28.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), content = content)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun HomeCard(
    title: String, subtitle: String?, image: String?, wide: Boolean,
    modifier: Modifier = Modifier, highlighted: Boolean = false,
    onLongClick: (() -> Unit)? = null, onClick: () -> Unit
) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    Column(
        modifier = modifier.width(if (wide) 200.dp else 130.dp).clip(RoundedCornerShape(10.dp))
            .background(if (highlighted) AccentColor.copy(alpha = 0.2f) else Color(0xFF16161E))
            .border(if (focused) 2.dp else 0.dp, if (focused) AccentColor else Color.Transparent, RoundedCornerShape(10.dp))
            .combinedClickable(interactionSource = source, indication = null, onLongClick = onLongClick, onClick = onClick)
    ) {
        if (!image.isNullOrBlank()) {
            AsyncImage(
                image, title,
                modifier = Modifier.fillMaxWidth().aspectRatio(if (wide) 1.8f else 0.68f).background(Color(0xFF0F1114)),
                contentScale = if (wide) ContentScale.Fit else ContentScale.Crop
            )
        }
        Text(title, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(8.dp))
        if (!subtitle.isNullOrBlank()) {
            Text(subtitle, color = Color.Gray, fontSize = 11.sp, maxLines = 1, modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp))
        }
    }
}

/** The list key of the platforms strip's card at index. */
fun PlatformsStripItem(index: Int): Any = "platform_$index"

/** The list key of an account's card in the account details row. */
fun AccountDetailsRow2(entry: AccountStatusEntry): Any = "details_" + entry.accountKey

/** The list key of an account's card in the account status row. */
fun AccountStatusRow2(entry: AccountStatusEntry): Any = "status_" + entry.accountKey
