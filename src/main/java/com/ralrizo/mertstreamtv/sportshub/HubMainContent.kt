/*
 * Lays out the hub's main lazy list in a fixed order: the loading item, unresolved events when
 * there are any, today cards, the recent item, favourites, and a final item fed by recent. Shared
 * MutableState objects are passed through rather than read here, so the child items receive the
 * state holders themselves.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class HubMainContent(
    private val favorites: List<HubEvent>,
    private val recent: List<HubEvent>,
    private val queryState: MutableState<String>,
    private val leagueState: MutableState<List<String>>,
    private val unresolvedState: MutableState<List<HubEvent>>,
    private val liveEvents: List<HubEvent>,
    private val upcomingEvents: List<HubEvent>,
    private val cardWidth: Float,
    private val cardHeight: Float,
    private val onEventClick: (HubEvent) -> Unit,
    private val onRetry: () -> Unit,
    private val onOpen: (HubSub) -> Unit,
    private val context: Context,
    private val selectedTab: MutableState<String>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            HubMainLoadingItem(
                queryState = queryState,
                leagueState = leagueState,
            )
        }
        // unresolvedState is read while the list is built, so this row appears or disappears as
        // that list becomes non-empty or empty.
        if (unresolvedState.value.isNotEmpty()) {
            scope.item(key = "unresolved") { HubMainUnresolvedItem(unresolvedState = unresolvedState) }
        }
        // Unkeyed items are identified by position, so adding or removing the keyed unresolved row
        // above shifts the index of every item from here down.
        scope.item {
            HubMainTodayItem(
                liveEvents = liveEvents,
                upcoming = upcomingEvents,
                cardWidth = cardWidth,
                cardHeight = cardHeight,
                onClick = onEventClick,
            )
        }
        scope.item {
            HubMainRecentItem(
                context = context,
                selectedTab = selectedTab,
                upcoming = upcomingEvents,
                onRetry = onRetry,
                onOpen = onOpen,
            )
        }
        // An empty favourites or recent list adds no item at all, rather than an empty section.
        if (favorites.isNotEmpty()) {
            scope.item { HubMainFavoritesItem(onClick = onEventClick, favorites = favorites) }
        }
        if (recent.isNotEmpty()) {
            scope.item { HubMainUpcomingItem(onClick = onEventClick, recent = recent) }
        }
    }
}
