/*
 * The items of HubMainContent's list: the loading row with the query and league filter, the
 * unresolved events, today's cards, the sport tabs over the upcoming events, and the favourites and
 * recent rows.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// A spinner beside the query being loaded, then the league filter when one is set.
@Composable
fun LazyItemScope.HubMainLoadingItem(queryState: MutableState<String>, leagueState: MutableState<List<String>>) {
    Row(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(26.dp), color = Color.White)
        Text(queryState.value, color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
    }
    if (leagueState.value.isNotEmpty()) HubMainSelectedLabel(leagueState)
}

// Events whose channels could not be found, one dimmed line each.
@Composable
fun HubMainUnresolvedItem(unresolvedState: MutableState<List<HubEvent>>) {
    unresolvedState.value.forEach { event ->
        Text(
            "${event.home} - ${event.away} \u00b7 ${event.league}",
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 2.dp),
            color = Color.White.copy(alpha = 0.5f),
            fontSize = 13.sp,
        )
    }
}

// Live events first, then the upcoming ones, as today cards of the given size.
@Composable
fun HubMainTodayItem(liveEvents: List<HubEvent>, upcoming: List<HubEvent>, cardWidth: Float, cardHeight: Float, onClick: (HubEvent) -> Unit) {
    val events = liveEvents + upcoming
    LazyRow(
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        items(events.size, key = { events[it].id }) { index -> TodayRowItemContent(events, cardWidth, cardHeight, onClick)(this, index) }
    }
}

// Sport tabs over the upcoming events; a tab with no events offers a retry instead of cards, and a
// card opens its event's detail.
@Composable
fun HubMainRecentItem(context: Context, selectedTab: MutableState<String>, upcoming: List<HubEvent>, onRetry: () -> Unit, onOpen: (HubSub) -> Unit) {
    val tabs = (listOf("all") + upcoming.map { HubSport.normalizeSport(it.sport) }).distinct()
    val shown = upcoming.filter { selectedTab.value == "all" || HubSport.normalizeSport(it.sport) == selectedTab.value }
    LazyRow(
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        items(tabs) { tab ->
            ClickableCard(shape = RoundedCornerShape(50), onClick = { selectedTab.value = tab }) {
                Text(
                    tab,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = if (selectedTab.value == tab) Color.White else Color.White.copy(alpha = 0.6f),
                    fontSize = 14.sp,
                )
            }
        }
    }
    if (shown.isEmpty()) {
        ClickableCard(modifier = Modifier.padding(horizontal = 24.dp), shape = RoundedCornerShape(50), onClick = onRetry) {
            Text(AppStrings.getLocalizedString(context, R.string.action_retry), modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = Color.White, fontSize = 14.sp)
        }
    } else {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            items(shown, key = { it.id }) { event -> ImportantCard(event, 260f) { onOpen(HubSub.Detail(event)) } }
        }
    }
}

@Composable
fun HubMainFavoritesItem(onClick: (HubEvent) -> Unit, favorites: List<HubEvent>) {
    HubEventRow(favorites, AppStrings.composeString(R.string.hub_favorite), onClick)
}

@Composable
fun HubMainUpcomingItem(onClick: (HubEvent) -> Unit, recent: List<HubEvent>) {
    HubEventRow(recent, AppStrings.composeString(R.string.sports_hub_upcoming_events), onClick)
}
