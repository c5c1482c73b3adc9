/*
 * Turns one hub event into broadcaster names and matching live channels, written into Compose
 * state the caller owns. Names from the event, the local lookup and the server lookup merge in
 * that order, and channel matching runs last, on the stored list.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.LiveStream

// Collects the event's broadcasters, falls back to league/sport defaults when none are found,
// then resolves the matching live channels.
private suspend fun loadHubDetail(
    event: HubEvent,
    context: Context,
    onOpenContent: () -> XtreamApi,
    returnSport: String,
    returnTeamAbbr: String,
    channelsLoading: MutableState<Boolean>,
    resolvedBroadcasters: MutableState<List<String>>,
    matchingChannels: MutableState<List<LiveStream>>
) {
    val currentEvent = event

    // Local broadcaster lookup is skipped for server (`srv_`) and ESPN (`espn_`) ids.
    val localBroadcasters =
        if (currentEvent.id.startsWith("srv_") || currentEvent.id.startsWith("espn_")) emptyList()
        else SportsHubService.tvStations(currentEvent.id)

    // Unlike the local lookup, espn_ ids still query the server. The lambda loads the server's
    // sports guide, in which the event is looked up.
    val serverBroadcasters = if (currentEvent.id.startsWith("srv_")) emptyList() else
        SportsHubService.serverBroadcasters(currentEvent) {
            RetrofitClient.sportsApi().getSportsGuide().matches
        }

    // distinct keeps the first occurrence of each name, so [A, B] + [B] + [C] gives [A, B, C].
    var broadcasters = (currentEvent.broadcasters + localBroadcasters + serverBroadcasters).distinct()

    // Set before the fallback, so the flag shows loading while defaults and channels resolve
    // for an event whose own sources were empty; it is cleared once matching is done.
    channelsLoading.value = broadcasters.isEmpty()
    if (broadcasters.isEmpty()) {
        broadcasters = SportsHubService.broadcastersFor(currentEvent.league, currentEvent.sport ?: "")
    }
    resolvedBroadcasters.value = broadcasters
    matchingChannels.value = HubChannels.matches(
        resolvedBroadcasters.value,
        listOf(currentEvent.home, currentEvent.away),
        context,
        onOpenContent,
        returnSport,
        returnTeamAbbr,
    )
    channelsLoading.value = false
}
